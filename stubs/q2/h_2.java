/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * the map's UI settings (controls and gestures), kept as flags.
 */
package q2;

public class h_2 {
    public boolean zoomControls, compass, mapToolbar;

    public void a(boolean enabled) { zoomControls = enabled; }
    public void b(boolean enabled) { mapToolbar = enabled; }
    public void c(boolean enabled) { compass = enabled; }
}
