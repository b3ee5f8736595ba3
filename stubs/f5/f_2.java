/*
 * The Maps utility's spherical geometry under the short name the app calls it by: length,
 * heading and offset, handed on to android-maps-utils' SphericalUtil.
 */
package f5;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.List;

public class f_2 {
    /** Length of the path in metres. */
    public static double d(List<LatLng> path) {
        return SphericalUtil.computeLength(path);
    }

    /** Initial heading from one point to another, degrees clockwise from north in -180..180. */
    public static double c(LatLng from, LatLng to) {
        return SphericalUtil.computeHeading(from, to);
    }

    /** The point distance metres from from along heading degrees. */
    public static LatLng e(LatLng from, double distance, double heading) {
        return SphericalUtil.computeOffset(from, distance, heading);
    }
}
