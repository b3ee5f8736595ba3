/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * a circle on the map.
 */
package s2;

public class e_2 {
    public final f_2 options;
    public boolean removed;

    public e_2(f_2 options) { this.options = options; }

    public void a() { removed = true; }
}
