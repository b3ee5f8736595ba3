/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device):
 * a camera update, to a point and zoom or to a zoom alone.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) { this.target = target; this.zoom = zoom; }
}
