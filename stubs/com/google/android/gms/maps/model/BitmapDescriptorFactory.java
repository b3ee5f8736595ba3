/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device):
 * the factory of marker icons. Each icon wraps the bitmap or the drawable resource's id it is
 * made from.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Wraps the bitmap or resource id with no check that the Maps SDK is initialized, which the real
 * factory needs.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) { return new BitmapDescriptor(ObjectWrapper.wrap(bitmap)); }
    public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(ObjectWrapper.wrap(resourceId)); }
}
