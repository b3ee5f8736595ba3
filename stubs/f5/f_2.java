/*
 * Stand-in for the Maps SDK utility's spherical geometry (not served here): length, heading and
 * offset on a sphere of the earth's mean radius.
 */
package f5;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class f_2 {
    static final double EARTH_RADIUS = 6371009;

    /** Length of the path in metres. */
    public static double d(List<LatLng> path) {
        double length = 0;
        for (int i = 1; i < path.size(); i++) {
            LatLng a = path.get(i - 1), b = path.get(i);
            double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
            double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            length += 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
        }
        return length;
    }

    /** Initial heading from one point to another, degrees clockwise from north in -180..180. */
    public static double c(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude), lat2 = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        return Math.toDegrees(Math.atan2(Math.sin(dLng) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng)));
    }

    /** The point distance metres from from along heading degrees. */
    public static LatLng e(LatLng from, double distance, double heading) {
        double delta = distance / EARTH_RADIUS, theta = Math.toRadians(heading);
        double lat1 = Math.toRadians(from.latitude), lng1 = Math.toRadians(from.longitude);
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(delta) + Math.cos(lat1) * Math.sin(delta) * Math.cos(theta));
        double lng2 = lng1 + Math.atan2(Math.sin(theta) * Math.sin(delta) * Math.cos(lat1),
                Math.cos(delta) - Math.sin(lat1) * Math.sin(lat2));
        return new LatLng(Math.toDegrees(lat2), Math.toDegrees(lng2));
    }
}
