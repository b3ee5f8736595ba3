/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * the options of a polygon: points, stroke colour and width, fill colour.
 */
package s2;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class k_2 {
    public final List<LatLng> points = new ArrayList<LatLng>();
    public int strokeColor, fillColor;
    public float strokeWidth;

    public k_2 h(LatLng... p) { points.addAll(Arrays.asList(p)); return this; }
    public k_2 e0(int color) { strokeColor = color; return this; }
    public k_2 f0(float width) { strokeWidth = width; return this; }
    public k_2 j(int color) { fillColor = color; return this; }
}
