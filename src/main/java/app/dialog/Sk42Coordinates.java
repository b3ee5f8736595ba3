/*
 * convert projects the stored WGS-84 point and writes x, y and Zone. The static helpers build
 * proj4j coordinate systems from parameter strings and run a single transform. GridConverter and
 * PlanarPoint use the same helpers.
 */
package app.dialog;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/**
 * WGS-84 latitude and longitude (longitude 0..360) to Gauss-Krüger grid coordinates in 6-degree
 * zones. CK-42 shifts the point to the SK-42 datum on Krasovsky's ellipsoid first; with
 * noShift the given point is projected as it is, on the WGS-84 ellipsoid. The offsets are added
 * to x and y.
 */
public class Sk42Coordinates {
    static final String SK42 = "+ellps=krass +towgs84=23.92,-141.27,-80.9,0,0.35,0.82,-0.12";
    static final String WGS84 = "+datum=WGS84";
    static final CRSFactory CRS = new CRSFactory();
    static final CoordinateTransformFactory TRANSFORMS = new CoordinateTransformFactory();

    boolean noShift;
    int offsetX, offsetY;

    public double latitude, longitude;
    /**
     * x is the northing; y the easting with the zone number in front: zone*1000000 + 500000 + E.
     */
    public int x, y, Zone;

    public Sk42Coordinates(double lat, double lng, boolean noShift, int offsetX, int offsetY) {
        this.latitude = lat;
        this.longitude = lng;
        this.noShift = noShift;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void convert() {
        // Six-degree zones counted from 0 E. Longitude 37.6 gives 6, so zone 7. Longitude 359
        // gives zone 60, and exactly 360 wraps to zone 1 through the % 60.
        Zone = (int) (longitude / 6) % 60 + 1;
        ProjCoordinate grid = transform(geographic(WGS84), gaussKruger(Zone, Zone * 1000000 + 500000, noShift ? WGS84 : SK42),
                longitude > 180 ? longitude - 360 : longitude, latitude);
        // proj4j returns the easting in x and the northing in y. They are swapped here into the
        // grid's x (northing) and y (easting).
        x = (int) Math.round(grid.y) + offsetX;
        y = (int) Math.round(grid.x) + offsetY;
    }

    static CoordinateReferenceSystem geographic(String datum) {
        return CRS.createFromParameters(null, "+proj=longlat " + datum);
    }

    static CoordinateReferenceSystem gaussKruger(int zone, int falseEasting, String datum) {
        int meridian = 6 * zone - 3;
        // The central meridian is 6*zone-3. Zone 7 is centred on 39 E, and zone 60's 357 is
        // written as -3.
        return CRS.createFromParameters(null, "+proj=tmerc +lat_0=0 +lon_0=" + (meridian > 180 ? meridian - 360 : meridian)
                + " +k=1 +x_0=" + falseEasting + " +y_0=0 +units=m " + datum);
    }

    /**
     * A new transform is built on every call. The input pair is (longitude or easting, latitude or
     * northing).
     */
    static ProjCoordinate transform(CoordinateReferenceSystem from, CoordinateReferenceSystem to, double x, double y) {
        return TRANSFORMS.createTransform(from, to).transform(new ProjCoordinate(x, y), new ProjCoordinate());
    }
}
