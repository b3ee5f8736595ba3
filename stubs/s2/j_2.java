/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * a polygon on the map.
 */
package s2;

public class j_2 {
    public final k_2 options;
    public boolean removed;

    public j_2(k_2 options) { this.options = options; }

    public void a() { removed = true; }
}
