/*
 * convert overwrites the object's own latitude and longitude with the WGS-84 result, so a second
 * call shifts the point a second time.
 */
package app.dialog;

import org.locationtech.proj4j.ProjCoordinate;

/**
 * A point in the SK-42 datum shifted back to WGS-84.
 */
public class PlanarPoint {
    public double latitude, longitude;

    public PlanarPoint(double lat, double lng) {
        this.latitude = lat;
        this.longitude = lng;
    }

    public void convert() {
        ProjCoordinate point = Sk42Coordinates.transform(Sk42Coordinates.geographic(Sk42Coordinates.SK42),
                Sk42Coordinates.geographic(Sk42Coordinates.WGS84), longitude, latitude);
        latitude = point.y;
        longitude = point.x;
    }
}
