/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * the options of a polyline: points, width and colour.
 */
package s2;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class m_2 {
    public final List<LatLng> points = new ArrayList<LatLng>();
    public float width;
    public int color;

    public m_2 h(LatLng... p) { points.addAll(Arrays.asList(p)); return this; }
    public m_2 f0(float w) { width = w; return this; }
    public m_2 j(int c) { color = c; return this; }
}
