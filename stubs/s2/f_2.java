/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * the options of a circle: centre, radius in metres, stroke colour and width.
 */
package s2;

import com.google.android.gms.maps.model.LatLng;

public class f_2 {
    public LatLng center;
    public double radius;
    public int strokeColor;
    public float strokeWidth;

    public f_2 h(LatLng c) { center = c; return this; }
    public f_2 c0(double r) { radius = r; return this; }
    public f_2 d0(int color) { strokeColor = color; return this; }
    public f_2 e0(float width) { strokeWidth = width; return this; }
}
