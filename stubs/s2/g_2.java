/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * a marker; c hides and e shows its info window, d removes it.
 */
package s2;

public class g_2 {
    public final h_2 options;
    public boolean removed, infoWindowShown;

    public g_2(h_2 options) { this.options = options; }

    public void c() { infoWindowShown = false; }
    public void d() { removed = true; }
    public void e() { infoWindowShown = true; }
}
