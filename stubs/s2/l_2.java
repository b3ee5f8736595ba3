/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * a polyline on the map.
 */
package s2;

public class l_2 {
    public final m_2 options;
    public boolean removed;

    public l_2(m_2 options) { this.options = options; }

    public void a() { removed = true; }
}
