/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device):
 * a circle on the map.
 */
package com.google.android.gms.maps.model;

/**
 * remove() only sets a flag, where the SDK's Circle erases it from the map.
 */
public class Circle {
    public final CircleOptions options;
    public boolean removed;

    public Circle(CircleOptions options) { this.options = options; }

    public void remove() { removed = true; }
}
