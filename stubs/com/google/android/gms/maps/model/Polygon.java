/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device):
 * a polygon on the map.
 */
package com.google.android.gms.maps.model;

/**
 * remove() only sets a flag, where the SDK's Polygon erases it from the map.
 */
public class Polygon {
    public final PolygonOptions options;
    public boolean removed;

    public Polygon(PolygonOptions options) { this.options = options; }

    public void remove() { removed = true; }
}
