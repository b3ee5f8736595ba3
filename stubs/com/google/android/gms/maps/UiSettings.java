/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device):
 * the map's UI settings (controls and gestures), kept as flags.
 */
package com.google.android.gms.maps;

public class UiSettings {
    /**
     * All flags start false; in the SDK, compass and toolbar start enabled.
     */
    public boolean zoomControls, compass, mapToolbar;

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
}
