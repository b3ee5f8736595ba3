/*
 * Shows a set of targets on a map, together with an optional saved track, a coordinate grid, size
 * rectangles and an overlay of range circles and bearing lines around a centre point. The host
 * hands over parallel target lists (loadFromHost) and overlay values (setTargetInfo, setRanges,
 * setTrack) before the map exists. onMapReady then reads preferences, binds the host's views,
 * draws everything and places the camera. A tap places a marker labelled with the point's grid
 * coordinates, through Sk42Coordinates or UtmCoordinates. When the distance checkbox is on, each
 * camera move recomputes distance, bearing and north/east offsets from the first target to the
 * camera centre. Drawn objects are kept in name-keyed maps so later calls can remove them.
 */
package app.targetmap;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import caltaro.anote.MainTrgFire;

import app.dialog.GridConverter;
import app.dialog.IconLoader;
import app.dialog.PlanarPoint;
import app.dialog.Sk42Coordinates;
import app.dialog.UtmCoordinates;

import trbw.msta_note.R;

/**
 * Serves as the map's ready, click, long-click, marker-click and camera-move listener, and as the
 * click listener of the distance checkbox; all drawing state lives in its fields and is read
 * whenever onMapReady or a redraw method runs.
 */
public class TargetMapView implements View.OnTouchListener, GoogleMap.OnMarkerClickListener, View.OnClickListener,
        GoogleMap.OnCameraMoveListener, OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener {

    /**
     * Read from preferences; when true, target markers use icons from IconLoader instead of the
     * per-type drawables.
     */
    boolean showTargetNumbers;
    /**
     * Read from preferences; enables the size rectangle for targets that have both width and
     * height.
     */
    boolean showTargetSize;
    /**
     * Offsets read from preference keys dX and dY and passed unchanged to every Sk42Coordinates
     * and GridConverter built here.
     */
    public int offsetX=0;
    public int offsetY=0;
    /**
     * Set only when hostMode is 4; the distance readout, view binding and loadFromHost all go
     * through it.
     */
    MainTrgFire host;
    /**
     * Bound in bindViews; when checked, tap labels are left alone and camera moves drive the
     * distance readout.
     */
    public CheckBox distanceCheck;
    public GoogleMap map;

    // хранить ссылки на маркеры и отрезки
    private HashMap<String, Marker> targetMarkers;
    /**
     * Markers of kind 3, keyed by trimmed name; only the first marker per name is kept.
     */
    private HashMap<String, Marker> addedMarkers;
    /**
     * Markers of kind 2 and those from addKnpMarker, keyed by trimmed name.
     */
    private HashMap<String, Marker> knpMarkers;
    /**
     * Size rectangles keyed by target name, removed by clearAll.
     */
    private HashMap<String, Polygon> sectorPolygons;
    /**
     * Direction lines keyed by name plus on, rightline or leftline, removed by redrawOverlays
     * before the centre overlay is drawn again.
     */
    private HashMap<String, Polyline> lines;
    /**
     * Range circles keyed by name plus Dmax or Dmin.
     */
    private HashMap<String, Circle> circles;

    /**
     * Parallel per-target lists taken from the host; index i in every list describes the same
     * target, and a latitude or longitude of exactly 0 marks a target with no position.
     */
    public ArrayList<String> descriptions;
    public ArrayList<String> names;
    public ArrayList<Float> latitudes;
    public ArrayList<Float> longitudes;
    public ArrayList<String> widths;
    public ArrayList<String> heights;
    public ArrayList<String> altLabels;
    public ArrayList<String> subLabels;
    public ArrayList<String> extraNotes;
    public ArrayList<Integer> numbers;
    public ArrayList<Integer> markerTypes;
    /**
     * Number of targets with a position; reset by redrawTrack and raised by one for each drawn
     * target.
     */
    int visibleCount=0;
    int mapStyle;
    /**
     * First target with a nonzero position; the camera centres on it and the grid is built around
     * it.
     */
    LatLng firstPoint=null;
    LatLng defaultCenter = new LatLng(55,38);
    float defaultZoom = 5f;
    /**
     * 0 gives a normal map, any other value a hybrid one; values 1 and 2 also switch lines and
     * fills to lighter or fainter colors.
     */
    int mapType;    // тип карты
    /**
     * Values 0 and 1 go through Sk42Coordinates with opposite flags, 2 through UtmCoordinates.
     */
    int coordSystem;  // sk42 или utm
    /**
     * Grid step in kilometers; drawGrid draws nothing for 0 or for values above 2.
     */
    int mapGrid;
    Context context;
    /**
     * Origin of the distance readout, set to the first target when distanceCheck is turned on;
     * while it is null, camera moves do nothing.
     */
    LatLng touchedPoint=null;
    ImageView locationIcon;
    TextView dataView;
    /**
     * True only while updateDistanceInfo runs, so onCameraMove posts no further update during it.
     */
    boolean refreshing =false;
    /**
     * Track points as parallel lists; pairs with a zero coordinate are skipped when drawn.
     */
    ArrayList<Float>trackLats=null;
    ArrayList<Float> trackLons=null;


    /**
     * 60 or 64 from preferences; one full turn is split into this many units, and it is a divisor
     * in every bearing computation.
     */
    int sectorCount;
    /**
     * Direction in units of sectorCount; the bearing in degrees is sectorIndex * 360 /
     * sectorCount, so 16 of 64 is 90.
     */
    int sectorIndex;
    /**
     * Half-width in degrees of the side lines on each side of the central bearing.
     */
    int angleWidth;
    /**
     * Radius in meters of the Dmax circle and base length of the direction lines.
     */
    int rangeMax;
    int rangeMin;
    /**
     * Name and position of the overlay centre; a latitude or longitude of 0 means no overlay is
     * drawn.
     */
    String targetName;
    double targetLat;
    double targetLon;
    /**
     * Marker of the overlay centre, removed by redrawOverlays before a new one is added.
     */
    Marker centerMarker;

    TextView labelView;
    /**
     * Marker placed by the last tap; each tap removes it and adds a new one.
     */
    Marker currentMarker;
    /**
     * Only mode 4 casts the context to the host and binds views; in other modes host and the bound
     * views stay null.
     */
    int hostMode=0;

    /**
     * bindViews must follow readPreferences so the view fields exist before anything writes to
     * them, and redrawTrack must run before the firstPoint check because it is what sets
     * firstPoint.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map must be stored before readPreferences, which calls map.setMapType.
        // readPreferences must also run before any drawing, because it sets sectorCount, which is
        // used as a divisor, and coordSystem.
        this.map=googleMap;
        readPreferences();
        bindViews();
        mapStyle=Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("MarkerStyle","0"));

        // setMyLocationEnabled needs a location permission, so it is turned on only when fine or
        // coarse location has been granted.
        if (
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ||  ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            googleMap.setMyLocationEnabled(true);

        }
        googleMap.setBuildingsEnabled(true);
        googleMap.setTrafficEnabled(true);


        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnCameraMoveListener(this);
        googleMap.setOnMapClickListener(this);
        googleMap.setOnMapLongClickListener(this);

        // Starts at the default centre and zoom; the camera moves below replace this view once
        // targets are known.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter,defaultZoom));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(defaultZoom), 2000, null);
        UiSettings settings = googleMap.getUiSettings();
        settings.setCompassEnabled(true);
        settings.setZoomControlsEnabled(true);
        settings.setMapToolbarEnabled(false);

        // Draws the track, all targets and the centre overlay, and sets firstPoint to the first
        // positioned target.
        redrawTrack();

        if (firstPoint!=null)
        {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(firstPoint,15));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12.0f), 200, null);

            // The grid extends 20000 m on each side of the first target in the current coordinate
            // system.
            drawGrid(sectorIndex,20000,firstPoint,coordSystem,mapGrid,mapType,googleMap);
        }
        else {
            // With no positioned targets the camera falls back to a wide fixed view.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30,30),10));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(3.0f), 1000, null);

        }
    }

    /**
     * aMode 4 requires the context to be a MainTrgFire, since it is cast; the name-keyed maps are
     * created here so the draw and clear methods can use them before the map is ready.
     */
    public TargetMapView(Context applicationContext, int aMode) {
        hostMode=aMode;
        context = applicationContext;
        if (hostMode==4) host=(MainTrgFire)applicationContext;

        targetMarkers=new HashMap<String, Marker>();
        addedMarkers=new HashMap<String, Marker>();
        knpMarkers= new HashMap<String, Marker>();
        sectorPolygons= new HashMap<String, Polygon>();
        lines = new HashMap<String, Polyline>();
        circles = new HashMap<String, Circle>();

    }

    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentMarker!=null) currentMarker.hideInfoWindow();
        }
    };

    /**
     * Builds the readout shown in dataView from touchedPoint to the camera centre: distance,
     * bearing in sectorCount units and north/east parts, then, by host.dialogMode, copies the
     * parts or the centre's grid coordinates into the host's fields. Any exception ends the update
     * with dataView unchanged, and refreshing is still reset after the catch.
     */
    private void updateDistanceInfo()
    {
        refreshing=true;

        try {
            List<LatLng> polyRay = new ArrayList<LatLng>();
            polyRay.add(touchedPoint);
            polyRay.add(map.getCameraPosition().target);

            // computeLength returns meters along the great circle; the value is truncated to whole
            // meters below.
            double lineLenKm = SphericalUtil.computeLength(polyRay);
            double bearing = SphericalUtil.computeHeading(
                    polyRay.get(polyRay.size() - 2),
                    polyRay.get(polyRay.size() - 1));

            // computeHeading returns -180 to 180; it is shifted to 0 to 360 so the unit conversion
            // stays positive.
            if (bearing < 0) bearing += 360;

            // Bearing in sectorCount units times 100, printed as two pairs of digits: with 60
            // units, 90 degrees gives 60*90*100/360 = 1500, shown as 15-00; with 64 units it gives
            // 1600, shown as 16-00.
            int azGr = (int) (sectorCount * bearing * 100 / 360);



            // Splits the distance into a north part dX and an east part dY: 1000 m at 30 degrees
            // gives dX 866 and dY 500; negative parts are shown as S or W with the sign dropped.
            double az = (bearing / 360) * (2 * Math.PI);
            double dX = Math.cos(az) * lineLenKm;
            double dY = Math.sin(az) * lineLenKm;


            String displayText =
                    String.format("<font color='yellow'>D:</font> %d%s,   <font color='yellow'>Az:</font> %02d-%02d",
                            (int) lineLenKm,

                            context.getResources().getString(R.string.meter),
                            azGr / 100, azGr % 100);

            displayText += "<br>";

            if (dX >= 0)
                displayText +=
                        String.format("<font color='yellow'>%s:</font>", context.getResources().getString(R.string.N)) +
                                "   " + (int) dX + context.getResources().getString(R.string.meter) + "    ";
            else
                displayText += String.format("<font color='yellow'>%s:</font>", context.getResources().getString(R.string.S)) +
                        "   "
                        + (int) (-dX) + context.getResources().getString(R.string.meter)
                        + "    ";


            if (dY >= 0)
                displayText += String.format("<font color='yellow'>%s:</font>", context.getResources().getString(R.string.E))
                        + "   "
                        + (int) dY + context.getResources().getString(R.string.meter) + "    "
                        ;
            else
                displayText += String.format("<font color='yellow'>%s:</font>", context.getResources().getString(R.string.W))
                        + "   "
                        + (int) (-dY) + context.getResources().getString(R.string.meter) ;

            // In dialog mode 3 the parts go into the host's spinners and fields: north selects
            // index 0 and south 1, while east selects index 1 and west 0; the distances are
            // written without sign.
            if (host.dialogMode==3)
            {
                if (dX>=0)
                {
                    host.northSouthSpinner.setSelection(0);
                    host.northSouthDistanceText.setText("" + (int) dX);
                } else
                {
                    host.northSouthSpinner.setSelection(1);
                    host.northSouthDistanceText.setText("" + (int) (-dX));
                }

                if (dY >= 0)
                {
                    host.eastWestSpinner.setSelection(1);
                    host.eastWestDistanceText.setText("" + (int) dY);
                } else
                {
                    host.eastWestSpinner.setSelection(0);
                    host.eastWestDistanceText.setText("" + (int) (-dY));
                }
            }

            // In dialog mode 1 the camera centre is converted to the current system and shown both
            // in the readout and in the host's coordinate fields.
            if (host.dialogMode==1)
            {
                // Longitude of the camera centre, shifted into 0 to 360 as the other
                // Sk42Coordinates calls do.
                double gpsBearing=map.getCameraPosition().target.longitude;
                if (gpsBearing < 0) gpsBearing += 360;

                if (coordSystem==1)
                {
                // показать координаты
                    Sk42Coordinates sk42Coordinates = new Sk42Coordinates(map.getCameraPosition().target.latitude, gpsBearing, false, offsetX, offsetY);
                    sk42Coordinates.convert();
                    // Only the last six digits of y are printed; the zone is printed as its own
                    // field.
                    displayText += "<br>" + String.format
                            ("X:%07d Y: %02d %06d", sk42Coordinates.x, sk42Coordinates.Zone, sk42Coordinates.y % 1000000);

                    host.xCoordText.setText(String.format("%07d",sk42Coordinates.x));
                    host.yCoordText.setText(String.format("%06d",sk42Coordinates.y % 1000000));
                    host.zoneText.setText(String.format("%02d",sk42Coordinates.Zone));
                }


                if (coordSystem==2)
                {
                // показать UTM
                    UtmCoordinates utmCoordinates=new UtmCoordinates(map.getCameraPosition().target.latitude, gpsBearing);

                    // Nothing is written when computeUtm fails; northing and easting are rounded
                    // to whole meters by adding 0.5 before truncation.
                    if (utmCoordinates.computeUtm())
                    {
                        displayText += "<br>" + String.format("N:%07d  E:%06d  %02d%s", (int)(utmCoordinates.northing+0.5),
                                (int)(utmCoordinates.easting+0.5), utmCoordinates.zone, utmCoordinates.band);
                        host.xCoordText.setText(String.format("%07d",(int)(utmCoordinates.northing+0.5)));
                        host.yCoordText.setText(String.format("%06d",(int)(utmCoordinates.easting+0.5)));
                        host.zoneText.setText(String.format("%02d",utmCoordinates.zone));
                        host.utmZoneSpinner.setSelection(utmCoordinates.bandIndex);
                    }

                }


            }


            // The readout carries font tags, so it is parsed as HTML.
            dataView.setText(Html.fromHtml(displayText), TextView.BufferType.SPANNABLE);

        } catch (Exception ex) {
            ;
        }
        refreshing=false;
    }
    private  void drawGrid(
            int sectorIndex, int rotateFi,
            LatLng centralPoint, int aCoordSystem, int gridStep,
            int mtype, GoogleMap map)
    {

        String x1="";
        String y1="";
        String zone1="";

        // Systems 0 and 1 share this branch; the flag is true for 0 and false for 1.
        if (aCoordSystem<2)
        {
            boolean flag = aCoordSystem != 1;
            // координаты центра
            Sk42Coordinates sk42 = new Sk42Coordinates(centralPoint.latitude,
                    centralPoint.longitude < 0 ? centralPoint.longitude + 360:centralPoint.longitude, flag , offsetX, offsetY);

            sk42.convert();
            x1 = String.format("%07d", sk42.x);
            // Keeps only the last six digits of y; the zone travels in zone1.
            y1 = String.format("%06d", sk42.y % 1000000);
            zone1 = "" + sk42.Zone;
        }

        int zone22=0;

        // Tests the field coordSystem; onMapReady passes that same value as aCoordSystem.
        if (coordSystem==2)
        {
            UtmCoordinates utmCoordinates = new UtmCoordinates( centralPoint.latitude,centralPoint.longitude);
            if (utmCoordinates.computeUtm())
            {
                x1 = String.format("%07d", (int)(utmCoordinates.northing+0.5));
                y1 = String.format("%06d", (int)(utmCoordinates.easting+0.5)%1000000);
                zone1 = "" + utmCoordinates.zone;
                // The band index is carried to toLatLng so the reverse UTM conversion uses the
                // same band.
                zone22=utmCoordinates.bandIndex;
            }
        }

        if (gridStep==0)

            return;
        if (gridStep>2) return;

        // gridStep becomes meters; with rotateFi 20000 a 1000 m step gives arraySize 41 and a 2000
        // m step gives 21, so lines run from 20 km before the centre to 20 km after it.
        gridStep*=1000;
        int arraySize=rotateFi*2/gridStep+1;

        LatLng [][] x0y0=new LatLng[arraySize][4];

        try {
            int xx = Integer.parseInt(x1);
            int zz = Integer.parseInt(zone1);
            int yy = Integer.parseInt(y1);

            int tailRemove = 500;
            // Rounds to the nearest kilometer: 6123456 plus 500, divided by 1000, gives 6123.
            int xxx = (xx + tailRemove) / 1000;
            int yyy = (yy + tailRemove) / 1000;

            // при шаге 2 км выравнивание на чётный километр
            if (gridStep / 1000 == 2) {
                // An odd kilometer is moved down by one, so 6123 becomes 6122 and every 2 km line
                // falls on an even kilometer.
                if (xxx % 2 == 1) xxx -= 1;
                if (yyy % 2 == 1) yyy -= 1;
            }

            xx = xxx * 1000;
            yy = yyy * 1000;

            // Both start values lie 20 km back when rotateFi is 20000: x by rotateFi directly and
            // y by the step times half the line count, which match whenever 2*rotateFi is a
            // multiple of the step.
            int x00 = xx - rotateFi;
            int y00 = yy - gridStep * ((arraySize - 1) / 2);

            // заполнить начальными координатами
            int stepI;

            // Each index holds two line ends: [0]-[1] keep y fixed and span the full x range,
            // [2]-[3] keep x fixed and span the full y range, so one loop yields both families of
            // lines.
            for (int num = 0; num < arraySize; num++) {
                stepI = num;
                x0y0[stepI][0] = toLatLng(aCoordSystem, x00, zz, y00 + stepI * gridStep, zone22);
                x0y0[stepI][1] = toLatLng(aCoordSystem, x00 + gridStep * (arraySize - 1), zz, y00 + stepI * gridStep, zone22);
                x0y0[stepI][2] = toLatLng(aCoordSystem, x00 + stepI * gridStep, zz, y00, zone22);
                x0y0[stepI][3] = toLatLng(aCoordSystem, x00 + stepI * gridStep, zz, y00 + gridStep * (arraySize - 1), zone22);
            }


            // нарисовать сетку
            for (int fi = 0; fi <= (arraySize - 1); fi++) {
                    // Map types 0 and 3 get dark lines; the other types, shown over hybrid
                    // imagery, get light ones.
                    if (mtype != 0 && mtype != 3)
                    {
                        map.addPolyline(new PolylineOptions()
                                .add(x0y0[fi][0], x0y0[fi][1])
                                .width(1f)
                                .color(Color.argb(120, 240, 240, 240)));

                        map.addPolyline(new PolylineOptions()
                                .add(x0y0[fi][2], x0y0[fi][3])
                                .width(1f)
                                .color(Color.argb(160, 240, 240, 240)));
                    } else {
                        map.addPolyline(new PolylineOptions()
                                .add(x0y0[fi][0], x0y0[fi][1])
                                .width(1f)
                                .color(Color.argb(160, 0, 0, 0)));

                        map.addPolyline(new PolylineOptions()
                                .add(x0y0[fi][2], x0y0[fi][3])
                                .width(1f)
                                .color(Color.argb(160, 0, 0, 0)));
                    }
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(context,ex.toString(),Toast.LENGTH_LONG).show();
        }


    }



    /**
     * Draws a width by height rectangle centred on the point and turned to the current sector
     * direction, with height along it and width across it. Each corner lies half a diagonal out,
     * at the direction or its reverse plus or minus fi, where fi = atan(width/height). Example:
     * 100 by 100 at sector 15 of 60 gives direction 90, fi 45 and corners at 45, 135, 225 and 315
     * degrees, 70 m out.
     */
    private void drawRectangle(String targetName, int aWidth, int aHeight, LatLng centralPoint) {
      // нарисовать прямоугольник

        if (aWidth==0 || aHeight==0) return;
        try {
            // Integer diagonal and half-diagonal: a 100 by 100 target gives 141 and then 70 m.
            int r = (int) Math.sqrt(aWidth * aWidth + aHeight * aHeight);

            double fi = Math.atan((float) (aWidth) / (float) aHeight);
            fi = fi / (2 * Math.PI) * 360;

            int rr = r / 2;

            // верхняя замыкающая
            double bearing1top = sectorIndex * 360f / sectorCount - fi;
            LatLng p1 = SphericalUtil.computeOffset(centralPoint, rr, bearing1top < 0 ? bearing1top + 360 : bearing1top);


            double bearing2top = sectorIndex * 360f / sectorCount + fi;
            bearing2top = bearing2top >= 360 ? bearing2top - 360 : bearing2top;
            LatLng p2 = SphericalUtil.computeOffset(centralPoint, rr, bearing2top);

            // нижняя замыкающая
            double bearing1bottom = (float) ((sectorIndex - (sectorCount / 2)) * 360) / sectorCount - fi;
            LatLng p3 = SphericalUtil.computeOffset(centralPoint, rr, bearing1bottom < 0 ? bearing1bottom + 360 : bearing1bottom);

            double bearing2bottom = (float) ((sectorIndex - (sectorCount / 2)) * 360) / sectorCount + fi;
            if (bearing2bottom > 360) {
                bearing2bottom -= 360;
            } else {
                if (bearing2bottom < 0) bearing2bottom += 360;
            }
            LatLng p4 = SphericalUtil.computeOffset(centralPoint, rr, bearing2bottom);

            Polygon poly;

            // Map types 1 and 2 get a fainter fill than the others.
            if ((mapType==1) || (mapType==2))
                poly = map.addPolygon(new PolygonOptions()
                        .add(p1, p2, p3, p4, p1)
                    .strokeColor(Color.WHITE)
                .strokeWidth(2)
                        .fillColor(Color.argb(64, 220, 220, 220)));


            else
                poly = map.addPolygon(new PolygonOptions()
                        .add(p1, p2, p3, p4, p1)
                        .strokeColor(Color.WHITE)
                        .strokeWidth(2)
                        .fillColor(Color.argb(100, 220, 220, 220)));


            // Stored by target name so clearAll can remove it.
            sectorPolygons.put(targetName, poly);
        }
        catch (Exception ex)
        {
            Toast.makeText(context.getApplicationContext(),ex.toString(),Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returning false keeps the map's default marker behavior, which centres the marker and opens
     * its info window.
     */
    @Override
    public boolean onMarkerClick(Marker mapMarker) {
        return false;
    }


    /**
     * Replaces the tap marker with one at the touched point, titled with its grid coordinates and
     * with latitude and longitude as snippet, and writes the same text to labelView unless
     * distanceCheck is checked. Systems 0 and 1 use Sk42Coordinates, system 2 uses UtmCoordinates.
     * Needs bindViews to have set distanceCheck and labelView.
     */
    private void showPointInfo(LatLng touched)
    {
        String systemCapt= context.getResources().getString(R.string.SK42_short);
        if (coordSystem==2)
            systemCapt= context.getResources().getString(R.string.UTM);

        if (coordSystem<2)
        {
            // показать координаты
            boolean isForward=(coordSystem!=1);
            // Negative longitudes are shifted into 0 to 360 before conversion, so -10 becomes 350.
            Sk42Coordinates sk42Coordinates = new Sk42Coordinates(touched.latitude,
                    touched.longitude<0 ? touched.longitude+360 : touched.longitude, isForward, offsetX, offsetY);


            sk42Coordinates.convert();

            // Only one tap marker is shown at a time.
            if (currentMarker!=null) currentMarker.remove();


            MarkerOptions markerOption = new MarkerOptions();

            markerOption.position(touched);
            markerOption.title(String.format("%s%07d  %s %02d %06d",context.getResources().getString(R.string.lab_X),
                            sk42Coordinates.x,context.getResources().getString(R.string.lab_Y),
                            sk42Coordinates.Zone, sk42Coordinates.y%1000000));
            markerOption.snippet(String.format(
                    "%s:%06f   %s:%06f",
                    context.getResources().getString(R.string.Lat),
                    sk42Coordinates.latitude,
                    context.getResources().getString(R.string.Lng),
                    sk42Coordinates.longitude
            ));

            // The tap icon is drawn at 1.25 times its resource size; if decoding yields null the
            // default marker icon is kept.
            Bitmap bmCurPlace = BitmapFactory.decodeResource(context.getResources(),R.drawable.curr_place);
            if (bmCurPlace!=null)
            {
                markerOption.icon(
                        BitmapDescriptorFactory.fromBitmap(
                                Bitmap.createScaledBitmap(bmCurPlace,(int)(bmCurPlace.getWidth()*1.25),(int)(bmCurPlace.getHeight()*1.25),true)
                        )
                );
            };

            markerOption.alpha(0.6f);



            currentMarker=map.addMarker(markerOption);
            // While distance mode is on, the label keeps its current text.
            if (!distanceCheck.isChecked()) {
                labelView.setText(String.format("%s X:%07d Y: %02d %06d",systemCapt, sk42Coordinates.x, sk42Coordinates.Zone, sk42Coordinates.y % 1000000)
                        + System.getProperty("line.separator")
                        + String.format("%s:%06f   %s:%06f", context.getResources().getString(R.string.Lat), sk42Coordinates.latitude,
                        context.getResources().getString(R.string.Lng), sk42Coordinates.longitude));
            }
        }

        if (coordSystem==2)
        {
            UtmCoordinates utmCoordinates = new UtmCoordinates(touched.latitude, touched.longitude);
            // The label is written only when computeUtm succeeds and distance mode is off; the
            // marker below is added in either case.
            if (utmCoordinates.computeUtm() && !distanceCheck.isChecked()) {
                    labelView.setText(String.format("UTM  N:%07d  E:%06d  %02d%s"
                            , (int) (utmCoordinates.northing + 0.5), (int) (utmCoordinates.easting + 0.5),
                            utmCoordinates.zone, utmCoordinates.band)
                            + System.getProperty("line.separator")
                            + String.format("%s:%06f   %s:%06f", context.getResources().getString(R.string.Lat),
                            touched.latitude, context.getResources().getString(R.string.Lng), touched.longitude));
            }


                if (currentMarker!=null) currentMarker.remove();

                MarkerOptions markerOption = new MarkerOptions();

                markerOption.position(touched);
                markerOption.title(String.format("UTM  N:%07d    E:%06d  %02d%s  "
                        , (int) (utmCoordinates.northing + 0.5), (int) (utmCoordinates.easting + 0.5),
                        utmCoordinates.zone, utmCoordinates.band)
                );
                markerOption.snippet(String.format(
                        "%s:%06f   %s:%06f",
                        context.getResources().getString(R.string.Lat),
                        touched.latitude,
                        context.getResources().getString(R.string.Lng),
                        touched.longitude
                ));

                Bitmap bmCurPlace = BitmapFactory.decodeResource(context.getResources(), R.drawable.curr_place);
                if (bmCurPlace != null) {
                    markerOption.icon(
                            BitmapDescriptorFactory.fromBitmap(
                                    Bitmap.createScaledBitmap(bmCurPlace, (int) (bmCurPlace.getWidth() * 1.25), (int) (bmCurPlace.getHeight() * 1.25), true)
                            )
                    );
                }
                ;

                markerOption.alpha(0.6f);

                currentMarker = map.addMarker(markerOption);

                // Only the UTM path opens the info window itself.
                if (!distanceCheck.isChecked())
                    currentMarker.showInfoWindow();

        }


    }

    /**
     * In mode 4 hides the host's delete button and keep-line checkbox, shows distanceCheck with
     * this object as its click listener and a font from the app's assets, and fetches the views
     * the readout and labels write to.
     */
    private void bindViews() {
        // кнопки-свитчи
        if (hostMode==4)
        {
            ImageButton btDelete = host.findViewById(R.id.GoogleMapBtDelete);
            btDelete.setVisibility(View.INVISIBLE);
            CheckBox checkBox = host.findViewById(R.id.GoogleMap_KeepLine);
            checkBox.setVisibility(View.INVISIBLE);


            distanceCheck = host.findViewById(R.id.OnDistGoogle);
            distanceCheck.setOnClickListener(this);
            distanceCheck.setVisibility(View.VISIBLE);
            distanceCheck.setText(context.getResources().getString(R.string.OtklRazr));
            Typeface CompackRegularTypeFace =Typeface.createFromAsset(context.getAssets(),"fonts/libertine_it.ttf");
            distanceCheck.setTypeface(CompackRegularTypeFace);

            labelView = host.findViewById(R.id.map_lab);
            locationIcon = host.findViewById(R.id.GoogleMap_TrgLoc);
            dataView = host.findViewById(R.id.GoogleMap_CurrData);
        }
    }



    /**
     * Converts grid coordinates back to latitude and longitude: type 0 through GridConverter
     * alone, type 1 through GridConverter and then PlanarPoint, type 2 through UtmCoordinates with
     * aUTMZone as band index. A zone of 0 or less, another type or a failed UTM conversion leaves
     * the result at 0,0. Values pass through float before the LatLng is built.
     */
    private LatLng toLatLng(int aType, int aX, int aZone, int aY,int aUTMZone) {
        float b=0;
        float l=0;
        if ((aZone>0) && (aType<2))
        {
            if (aType==0)
            {
                GridConverter axilS = new GridConverter( aX, aZone,aY,aType==1,offsetX,offsetY);

                axilS.convert();
                b=(float) axilS.latitude;
                l=(float) axilS.longitude;
            }


            else
            {
                GridConverter gridC = new GridConverter( aX, aZone,aY,aType==1,offsetX,offsetY);
                gridC.convert();

                PlanarPoint planarPoint=new PlanarPoint(gridC.latitude, gridC.longitude);
                planarPoint.convert();

                b=(float)planarPoint.latitude;
                l=(float)planarPoint.longitude;
            }
        }

        if ((aZone>0) && (aType==2))
        {
            UtmCoordinates utm=new UtmCoordinates(aX,aY,aZone,aUTMZone);
            if (utm.computeLatLng())
            {
                b= (float)utm.latitude;
                l= (float)utm.longitude;
            }
        }

        return new LatLng(b,l);
    }


    // добавить отметку или целеуказание
    private void addTarget(LatLng aPoint, String name, String aDescription, int aKind, int aTrgIndex) {
        // Stroke width of the range circles and direction lines; 3 on host displays wider or
        // taller than 1300 pixels, else 2.
        int rr=2;
        if (hostMode==4)
            if ((host.displayWidth>1300) || (host.displayHeight>1300)) rr=3;

        MarkerOptions markerOptions=new MarkerOptions();
        markerOptions.position(aPoint);

        markerOptions.title(name);


        // aKind selects what is drawn: 0 a target from the lists at aTrgIndex, 1 the overlay
        // centre with circles and lines, 2 a marker kept in knpMarkers, 3 a marker kept in
        // addedMarkers; aTrgIndex is read only for kind 0.
        if (aKind==0)  // обычная цель, нанесенная на карту
        {
            // The size is appended only when both width and height are set, so 40 and 20 give the
            // description plus 40x20.
            if (widths.get(aTrgIndex).isEmpty() || heights.get(aTrgIndex).isEmpty())
            {
                markerOptions.snippet(aDescription);
            }
            else {
                markerOptions.snippet(aDescription + "  " + widths.get(aTrgIndex) + "x" + heights.get(aTrgIndex));
                // The rectangle needs sectorIndex within 0 to sectorCount - 1, since its direction
                // comes from it.
                if ((showTargetSize) && (sectorIndex<sectorCount) && (sectorIndex>=0))
                {
                    // нарисовать размеры
                    drawRectangle(name,Integer.parseInt(widths.get(aTrgIndex)),
                            Integer.parseInt(heights.get(aTrgIndex)), aPoint );
                }
            }


            if (!showTargetNumbers)
            {
                markerOptions.alpha(0.45f);
            }

        } else
            markerOptions.snippet(aDescription);

        if (aKind==0)
        {

            // Icons from IconLoader are shrunk to 0.6 of their size, with marker1 as fallback when
            // none loads.
            if (showTargetNumbers)
            {
                IconLoader iconLoader= new IconLoader(context, names.get(aTrgIndex),markerTypes.get(aTrgIndex));
                Bitmap smallMarker=iconLoader.loadBitmap();

                markerOptions.icon(
                                smallMarker!=null ?
                        BitmapDescriptorFactory.fromBitmap(
                        Bitmap.createScaledBitmap(smallMarker,(int)(smallMarker.getWidth()*0.6),(int)(smallMarker.getHeight()*0.6),true)
                        ) : BitmapDescriptorFactory.fromResource(R.drawable.marker1));
            }
         else
                {
                    BitmapDescriptor ic;
                    // Types 1 to 7 map to their own drawables; any other value gets the red
                    // marker.
                    switch (markerTypes.get(aTrgIndex)) {
                        case 1:
                            ic = BitmapDescriptorFactory.fromResource(R.drawable.marker1);
                            break;
                        case 2:
                            ic =BitmapDescriptorFactory.fromResource( R.drawable.marker2);
                            break;
                        case 3:
                            ic = BitmapDescriptorFactory.fromResource( R.drawable.marker3);
                            break;
                        case 4:
                            ic =BitmapDescriptorFactory.fromResource( R.drawable.marker4);
                            break;
                        case 5:
                            ic =BitmapDescriptorFactory.fromResource( R.drawable.marker5);
                            break;
                        case 6:
                            ic =BitmapDescriptorFactory.fromResource( R.drawable.marker6);
                            break;
                        case 7:
                            ic = BitmapDescriptorFactory.fromResource( R.drawable.marker7);
                            break;
                        default:
                            ic = BitmapDescriptorFactory.fromResource( R.drawable.redmarker);
                            break;
                    }
                    markerOptions.icon(ic);
                    markerOptions.alpha(0.75f);
                }

            try
            {
                Marker tempMarker=map.addMarker(markerOptions);
                // Only the first marker per trimmed name is stored, so a later duplicate is drawn
                // but not kept in targetMarkers.
                if (targetMarkers!=null)
                    if (!targetMarkers.containsKey(name.trim()))
                        targetMarkers.put(name.trim(),tempMarker);
            } catch (Exception ex)
            {
            Log.e("add Marker Tag",ex.toString());
            }
        }

        if (aKind == 1 )  // линейки целеуказания, точка ЦУ, прикалываем кружки макс и мин
        {

            // The centre marker is turned to the sector bearing: 16 of 64 rotates it by 90
            // degrees.
            markerOptions.rotation((int)((float)(this.sectorIndex)/sectorCount*360));

            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.fp_marker));

                Circle fPCircleMax =map.addCircle( new CircleOptions()
                .center(new LatLng(aPoint.latitude, aPoint.longitude))
                .radius(rangeMax)
                .strokeColor(Color.argb(200, 255, 0, 0))
                .strokeWidth(rr));
            // Keyed by name plus Dmax so redrawOverlays can remove it before the next draw.
            circles.put(name + "Dmax", fPCircleMax);


       // The inner circle is drawn only for a positive minimum range.
       if (rangeMin>0)
       {
           Circle fPCircleMin = map.addCircle(new CircleOptions()
                .center(new LatLng(aPoint.latitude, aPoint.longitude))
                .radius(rangeMin)
                .strokeColor(Color.argb(200, 255, 0, 255))
                .strokeWidth(rr));
                circles.put(name + "Dmin", fPCircleMin);
        }


        // Full-strength lines from the centre along the sector bearing and at plus and minus
        // angleWidth.
        drawDirectionLines(name, map, sectorCount, rangeMax, angleWidth, this.sectorIndex, aPoint,rr,true);


            Marker mapFireGroupMarker = map.addMarker(markerOptions);
            // Kept so redrawOverlays can remove it.
            centerMarker=mapFireGroupMarker;
        }
        if (aKind == 2) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.knp_marker));

            Marker knpMarker = map.addMarker(markerOptions);

            if (knpMarkers!=null)
                if (!knpMarkers.containsKey(name.trim()))
                    knpMarkers.put(name.trim(), knpMarker);
        }

        if (aKind == 3) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.fp_marker_add));

            // отображаем размах для всех огневых точек
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ShowRangeAllFP", false)) {
                // Shown only when the ShowRangeAllFP preference is on; they use the centre's
                // ranges but fainter red and magenta strokes.
                Circle fPCircleMax = map.addCircle(new CircleOptions()
                        .center(new LatLng(aPoint.latitude, aPoint.longitude))
                        .radius(rangeMax)
                        .strokeColor(Color.argb(120, 255, 0, 0))
                        .strokeWidth(2));
                circles.put(name + "Dmax", fPCircleMax);

                if (rangeMin > 0) {
                    Circle fPCircleMin = map.addCircle(new CircleOptions()
                            .center(new LatLng(aPoint.latitude, aPoint.longitude))
                            .radius(rangeMin)
                            .strokeColor(Color.argb(120, 255, 0, 255))
                            .strokeWidth(2));
                    circles.put(name + "Dmin", fPCircleMin);
                }
            }


            // стрелка направления
            markerOptions.rotation((int)((float)(sectorIndex)/sectorCount*360));

            // Added markers are rotated to the same sector bearing as the centre marker.
            Marker addedMarker = map.addMarker(markerOptions);
            if (addedMarkers!=null)
                if (!addedMarkers.containsKey(name.trim()))
                    addedMarkers.put(name.trim(), addedMarker);
        }
    }


    /**
     * Draws three lines from aPoint, each 1.4 times drawRange long: a blue one along the sector
     * bearing and yellow ones at plus and minus angle degrees. With sector 16 of 64 and angle 30
     * they point at 90, 120 and 60 degrees. Each is stored under drawFor plus on, rightline or
     * leftline, so a later draw for the same name replaces the reference. With useLines false the
     * lines are 10 percent thinner and fainter.
     */
    public void drawDirectionLines(String drawFor, GoogleMap map, int sectorAmountCount, int drawRange,
                                   int angle, int sector, LatLng aPoint, float lineWidth, boolean useLines) {

        int alphaLine=200;
        if (!useLines)
        {
            lineWidth=(float)(lineWidth*0.9);
            alphaLine=120;
        }

        // командные линии
       Polyline polylineOn = map.addPolyline(new PolylineOptions().add(aPoint,
                (SphericalUtil.computeOffset(aPoint, drawRange *1.4f, (double) (sector) /sectorAmountCount*360)
                )).width(lineWidth)
               .color(Color.argb(alphaLine,0,0,255)));
       lines.put(drawFor+"on",polylineOn);


        // направляющие линии
        double curSector=(double)(sector)/sectorAmountCount*360;
        double bearingrightline = curSector + angle;
        // The right line wraps past 360, so 350 plus 30 becomes 20.
        if (bearingrightline >= 360) bearingrightline -= 360;

        Polyline polyLineRightLine = map.addPolyline(new PolylineOptions().add(aPoint,
                (SphericalUtil.computeOffset(aPoint, drawRange*1.4f, bearingrightline < 0 ? bearingrightline + 360 : bearingrightline))).width(lineWidth)
                        .color(Color.argb(alphaLine, 255, 255, 0)));

        lines.put(drawFor+"rightline",polyLineRightLine);

        double bearingleftline = curSector - angle;
        // A negative left bearing is wrapped in the call below, so 10 minus 30 gives 340.
        if (bearingleftline >= 360) bearingleftline -= 360;
        Polyline polyLineLeftLine = map.addPolyline(new PolylineOptions().add(aPoint,
                (SphericalUtil.computeOffset(aPoint, drawRange *1.4f, bearingleftline < 0 ? bearingleftline + 360 : bearingleftline))
        ).width(lineWidth)
                        .color(Color.argb(alphaLine, 255, 255, 0)));
        lines.put(drawFor+"leftline",polyLineLeftLine);
    }



    /**
     * Returning false leaves the event unconsumed, so the view's normal handling goes on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    /**
     * Map type comes from the default preferences, the rest from the named preference file;
     * sectorCount becomes 60 when the PrefBDU value is 1 and 64 otherwise.
     */
    public void readPreferences() {
        mapType=Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("MapType","0"));

        if (mapType==0)
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        else
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        SharedPreferences sp = context.getSharedPreferences(
                context.getResources().getString(R.string.Pref_FileName),Context.MODE_PRIVATE);
        coordSystem = sp.getInt("SysKrd",1);
        offsetX=sp.getInt("dX", 0);
        offsetY=sp.getInt("dY",0);
        showTargetNumbers=sp.getBoolean("ShowTrgNum",false);
        showTargetSize=sp.getBoolean("ShowTrgSize",true);
        mapGrid=sp.getInt("MapGrid",0);
        sectorCount= sp.getInt(context.getResources().getString(R.string.PrefBDU),0)==1 ? 60 : 64;
    }


    /**
     * The radii take effect at the next draw; nothing is redrawn here.
     */
    public void setRanges(int rangeMax, int rangeMin) {
        this.rangeMax=rangeMax;
        this.rangeMin=rangeMin;
    }

    /**
     * Used by the next draw of rectangles, markers and lines; rectangles are drawn only for an
     * index in 0 to sectorCount - 1.
     */
    public void setSectorIndex(int aIndex) {
        sectorIndex=aIndex;
    }

    /**
     * Takes the host's list references rather than copies, so later changes in the host's lists
     * are seen by the next redraw. Outside mode 4 the lists stay null, and redrawTrack and
     * addAllTargets read names without a check.
     */
    public void loadFromHost() {
        if (hostMode==4)
        {
            descriptions= host.targetDescriptions;
            names= host.targetNames;
            latitudes= host.targetLatitudes;
            longitudes = host.targetLongitudes;
            widths = host.targetWidths;
            heights=host.targetHeights;
            altLabels=host.targetAltLabels;
            subLabels=host.targetSubLabels;
            extraNotes=host.targetExtraNotes;
            numbers = host.targetNumbers;
            markerTypes=host.targetMarkerTypes;
        }
    }

    /**
     * Sets everything redrawOverlays needs for the centre overlay; nothing is drawn here, and a
     * latitude or longitude of 0 keeps the overlay off.
     */
    public void setTargetInfo(
            String aName, int aSectorIndex, int
            aAngleWidth, int aMaxRange, int aMinRange, double centerLat, double centerLon) {

        sectorIndex=aSectorIndex;
        angleWidth=aAngleWidth;
        rangeMax=aMaxRange;
        rangeMin=aMinRange;
        targetName=aName;
        targetLat=centerLat;
        targetLon = centerLon;

    }

    public void setAngleWidth(int angleWidth) {
        this.angleWidth=angleWidth;
    }

    /**
     * Draws kind 0 markers for every target with nonzero latitude and longitude, counts them and
     * records the first as firstPoint; visibleCount is not reset here, as it is in redrawTrack.
     */
    public void addAllTargets() {

        for (int i = 0; i < names.size(); i++) {
            float lat = latitudes.get(i);
            float lon = longitudes.get(i);

            if (lat != 0 && lon != 0) {
                visibleCount++;


                if (firstPoint==null)  firstPoint=new LatLng(lat,lon);

                addTarget(new LatLng(lat, lon), names.get(i), descriptions.get(i),0,i);
            }
                }
    }

    /**
     * Does nothing until distance mode has set touchedPoint; otherwise the readout update is
     * posted to the calling thread's looper and runs after this callback returns.
     */
    @Override
    public void onCameraMove() {
        if (touchedPoint == null || map == null || refreshing) return;

        new Handler().post(new Runnable() {
                               @Override
                               public void run() {
                                   updateDistanceInfo();
                               }
                           }
        );

    }

    /**
     * A tap and a long press both show the point's coordinates.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        showPointInfo(latLng);

    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        showPointInfo(latLng);
    }

    /**
     * Turning distance mode on measures from the first target: the camera jumps there at zoom 17
     * and locationIcon and the readout are shown; with no targets nothing happens and touchedPoint
     * stays null. Turning it off hides both and clears touchedPoint, which stops camera-move
     * updates.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.OnDistGoogle)
        {
            if (distanceCheck.isChecked())
            {
                if (map != null && names != null && !names.isEmpty() && latitudes != null && !latitudes.isEmpty() &&
                        longitudes != null && !longitudes.isEmpty()) {
                    LatLng lt = new LatLng(latitudes.get(0), longitudes.get(0));
                    touchedPoint = lt;
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(lt, 17));
                    locationIcon.setVisibility(View.VISIBLE);
                    dataView.setVisibility(View.VISIBLE);
                    dataView.setText(context.getResources().getString(R.string.OtklRazr));
                }
            }
             else
            {
            locationIcon.setVisibility(View.INVISIBLE);
            dataView.setVisibility(View.INVISIBLE);
            touchedPoint=null;
            }
        }
    }

    /**
     * Stores the lists by reference; they are drawn at the next redrawTrack, which reads both at
     * the same indices.
     */
    public void setTrack(ArrayList<Float> lats, ArrayList<Float> lons) {
        trackLats=lats;
        trackLons=lons;
    }

    /**
     * Draws the track, then every positioned target, then the centre overlay, and resets
     * visibleCount before counting again.
     */
    void redrawTrack()
    {
        visibleCount=0;


        if (trackLats!=null)
        {
            // A track needs at least two points; points with a zero latitude or longitude are
            // dropped and the array trimmed to those used, so 5 points with one zero give 4.
            if  (trackLats.size()>1) {
                LatLng[] track = new LatLng[trackLats.size()];

                int usedPoints=0;

                for (int i = 0; i < trackLats.size(); i++) {
                    if ((trackLats.get(i) != 0) && (trackLons.get(i) != 0)) {
                        track[usedPoints] =new LatLng(trackLats.get(i), trackLons.get(i));
                        usedPoints++;
                    }
                }
                track = Arrays.copyOf(track, usedPoints);


                // A light track on map types 1 and 2, a dark one on the others.
                if ((mapType==1) || (mapType==2))
                {
                    map.addPolyline(new PolylineOptions()
                                    .add(track)
                                    .width(6)
                                    .color(Color.argb(140, 250, 250, 250))
                    );
                }
                else
                    map.addPolyline(new PolylineOptions()
                                    .add(track)
                                    .width(6)
                                    .color(Color.argb(100, 20,20,20))
                    );


            }
        }


        for (int i = 0; i < names.size(); i++){

            if ((latitudes.get(i)!=0) && (longitudes.get(i)!=0)) {
                visibleCount++;

                if (firstPoint == null)

                    firstPoint = new LatLng(latitudes.get(i), longitudes.get(i));
                addTarget(new LatLng(latitudes.get(i), longitudes.get(i)), names.get(i), descriptions.get(i), 0, i);
            }


        }

        redrawOverlays();
    }


    /**
     * Removes the old centre marker, and when a centre is set removes all direction lines and
     * range circles, including circles of kind 3 markers, before adding the centre again as kind
     * 1, which redraws its lines and circles from current values.
     */
    public void redrawOverlays()
    {
        if (centerMarker!=null) centerMarker.remove();

        if (targetLat!=0 && targetLon!=0) {
            if (lines != null && !lines.isEmpty())
                // пробежимся и задрыним
                for (Map.Entry<String, Polyline> item : lines.entrySet()) {
                    item.getValue().remove();
                }
            if (circles != null && !circles.isEmpty())
                for (Map.Entry<String, Circle> item : circles.entrySet()) {
                    item.getValue().remove();
                }

            LatLng centerPoint = new LatLng(targetLat, targetLon);

            addTarget(centerPoint, targetName, "", 1, 0);
        }
    }

    /**
     * Ignored before the map is ready; the marker is stored under its trimmed name unless that
     * name is already present.
     */
    public void addKnpMarker(String name, float fLatitude, float fLongitude ) {
        if (map!=null)
        {
            MarkerOptions markerOptions=new MarkerOptions();
            markerOptions.position(new LatLng(fLatitude,fLongitude));
            markerOptions.title(name);

            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.knp_marker));

            Marker knp_marker = map.addMarker(markerOptions);

            if (knpMarkers!=null)
                if (!knpMarkers.containsKey(name.trim()))
                    knpMarkers.put(name.trim(), knp_marker);

        }
    }

    /**
     * Removes every such marker from the map and empties the reference map.
     */
    public void clearKnpMarkers() {
        if (knpMarkers!=null && !knpMarkers.isEmpty())
        {
            for (java.util.Map.Entry<String, Marker> item: knpMarkers.entrySet())
            {
                item.getValue().remove();
            }
            knpMarkers.clear();
        }
    }

    /**
     * Removes target markers and size rectangles; knp markers, added markers, lines and circles
     * stay on the map.
     */
    public void clearAll() {
        if (targetMarkers!=null && !targetMarkers.isEmpty())
        {
            for (java.util.Map.Entry<String, Marker> item: targetMarkers.entrySet())
            {
                item.getValue().remove();
            }
            targetMarkers.clear();
        }

        if (sectorPolygons!=null && !sectorPolygons.isEmpty())
        {
            for (java.util.Map.Entry<String, Polygon> item: sectorPolygons.entrySet())
            {
                item.getValue().remove();
            }
        }

    }
}
