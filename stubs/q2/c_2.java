/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * the map. It draws nothing; it keeps what is added (with a removed flag on each), the camera's
 * target and zoom, the map type and the listeners, and tells the camera listener of each move.
 */
package q2;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    /** Marker click listener. */
    public interface d_2 { void a(s2.g_2 marker); }
    /** Camera move listener. */
    public interface e_2 { void onCameraMove(); }
    /** Map click listener. */
    public interface c_3 { void b(LatLng point); }
    /** Map long-click listener. */
    public interface b_2 { void c(LatLng point); }

    public final List<s2.g_2> markers = new ArrayList<s2.g_2>();
    public final List<s2.l_2> polylines = new ArrayList<s2.l_2>();
    public final List<s2.j_2> polygons = new ArrayList<s2.j_2>();
    public final List<s2.e_2> circles = new ArrayList<s2.e_2>();
    public int mapType;
    public boolean myLocationEnabled, buildingsEnabled, trafficEnabled;
    public d_2 markerClickListener;
    public e_2 cameraMoveListener;
    public c_3 clickListener;
    public b_2 longClickListener;
    LatLng target = new LatLng(0, 0);
    float zoom;
    final h_2 settings = new h_2();

    public s2.e_2 a(s2.f_2 options) { s2.e_2 c = new s2.e_2(options); circles.add(c); return c; }
    public s2.g_2 b(s2.h_2 options) { s2.g_2 m = new s2.g_2(options); markers.add(m); return m; }
    public s2.j_2 c(s2.k_2 options) { s2.j_2 p = new s2.j_2(options); polygons.add(p); return p; }
    public s2.l_2 d(s2.m_2 options) { s2.l_2 l = new s2.l_2(options); polylines.add(l); return l; }

    /** Animates the camera; here it moves at once. */
    public void e(q2.b_2 update, int durationMs, Object callback) { i(update); }

    /** The camera position. */
    public s2.c_2 g() { return new s2.c_2(target, zoom); }

    public h_2 h() { return settings; }

    /** Moves the camera. */
    public void i(q2.b_2 update) {
        if (update.target != null) target = update.target;
        if (update.zoom >= 0) zoom = update.zoom;
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
    }

    public void j(boolean enabled) { buildingsEnabled = enabled; }
    public void k(boolean enabled) { trafficEnabled = enabled; }
    public void l(int type) { mapType = type; }
    public void m(boolean enabled) { myLocationEnabled = enabled; }
    public void n(b_2 listener) { longClickListener = listener; }
    public void o(c_3 listener) { clickListener = listener; }
    public void p(d_2 listener) { markerClickListener = listener; }
    public void q(e_2 listener) { cameraMoveListener = listener; }
}
