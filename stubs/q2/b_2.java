/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * a camera update, to a point and zoom or to a zoom alone.
 */
package q2;

import com.google.android.gms.maps.model.LatLng;

public class b_2 {
    final LatLng target;
    final float zoom;

    b_2(LatLng target, float zoom) { this.target = target; this.zoom = zoom; }

    public static b_2 a(LatLng target, float zoom) { return new b_2(target, zoom); }
    public static b_2 b(float zoom) { return new b_2(null, zoom); }
}
