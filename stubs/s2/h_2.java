/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * the options of a marker: icon, alpha, position, rotation, snippet and title.
 */
package s2;

import com.google.android.gms.maps.model.LatLng;

public class h_2 {
    public a_2 icon;
    public float alpha = 1f, rotation;
    public LatLng position;
    public String snippet, title;

    public h_2 d0(a_2 i) { icon = i; return this; }
    public h_2 h(float a) { alpha = a; return this; }
    public h_2 h0(LatLng p) { position = p; return this; }
    public h_2 i0(float r) { rotation = r; return this; }
    public h_2 j0(String s) { snippet = s; return this; }
    public h_2 k0(String t) { title = t; return this; }
}
