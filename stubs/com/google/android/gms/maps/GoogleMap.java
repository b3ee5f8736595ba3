/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device):
 * the map. It draws nothing; it keeps what is added (with a removed flag on each), the camera's
 * target and zoom, the map type and the listeners, and tells the camera listener of each move.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng point); }
    /** Told when a camera animation ends; the stand-in's camera moves at once. */
    public interface CancelableCallback { }

    public final List<Marker> markers = new ArrayList<Marker>();
    public final List<Polyline> polylines = new ArrayList<Polyline>();
    public final List<Polygon> polygons = new ArrayList<Polygon>();
    public final List<Circle> circles = new ArrayList<Circle>();
    public int mapType;
    public boolean myLocationEnabled, buildingsEnabled, trafficEnabled;
    public OnMarkerClickListener markerClickListener;
    public OnCameraMoveListener cameraMoveListener;
    public OnMapClickListener clickListener;
    public OnMapLongClickListener longClickListener;
    LatLng target = new LatLng(0, 0);
    float zoom;
    final UiSettings settings = new UiSettings();

    public Circle addCircle(CircleOptions options) { Circle c = new Circle(options); circles.add(c); return c; }
    public Marker addMarker(MarkerOptions options) { Marker m = new Marker(options); markers.add(m); return m; }
    public Polygon addPolygon(PolygonOptions options) { Polygon p = new Polygon(options); polygons.add(p); return p; }
    public Polyline addPolyline(PolylineOptions options) { Polyline l = new Polyline(options); polylines.add(l); return l; }

    /** Animates the camera; here it moves at once. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) { moveCamera(update); }

    public CameraPosition getCameraPosition() { return new CameraPosition(target, zoom, 0, 0); }

    public UiSettings getUiSettings() { return settings; }

    /**
     * The camera-move listener is called once, inside this call. The SDK reports camera moves
     * while the camera moves, and may call the listener many times.
     */
    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        // Any zoom of 0 or more is kept as given; the SDK clamps zoom to the map's range.
        if (update.zoom >= 0) zoom = update.zoom;
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
    }

    public void setBuildingsEnabled(boolean enabled) { buildingsEnabled = enabled; }
    public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }
    public void setMapType(int type) { mapType = type; }
    /**
     * Only stores the flag. The SDK throws SecurityException when location permission has not been
     * granted.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setOnMapLongClickListener(OnMapLongClickListener listener) { longClickListener = listener; }
    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void setOnCameraMoveListener(OnCameraMoveListener listener) { cameraMoveListener = listener; }
}
