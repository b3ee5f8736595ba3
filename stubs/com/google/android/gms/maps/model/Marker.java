/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device):
 * a marker.
 */
package com.google.android.gms.maps.model;

/**
 * Info window and removal calls only set flags, where the SDK's Marker changes the map.
 */
public class Marker {
    public final MarkerOptions options;
    public boolean removed, infoWindowShown;

    public Marker(MarkerOptions options) { this.options = options; }

    public void hideInfoWindow() { infoWindowShown = false; }
    public void remove() { removed = true; }
    public void showInfoWindow() { infoWindowShown = true; }
}
