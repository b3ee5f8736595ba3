/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device):
 * a polyline on the map.
 */
package com.google.android.gms.maps.model;

/**
 * remove() only sets a flag, where the SDK's Polyline erases it from the map.
 */
public class Polyline {
    public final PolylineOptions options;
    public boolean removed;

    public Polyline(PolylineOptions options) { this.options = options; }

    public void remove() { removed = true; }
}
