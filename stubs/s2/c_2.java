/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * the camera position; e is its target.
 */
package s2;

import com.google.android.gms.maps.model.LatLng;

public class c_2 {
    public final LatLng e;
    public final float zoom;

    public c_2(LatLng target, float zoom) { this.e = target; this.zoom = zoom; }
}
