/*
 * convert takes the grid x and y and subtracts the offsets that Sk42Coordinates added. It then
 * projects from a Gauss-Krüger zone with false easting 500000 back to geographic coordinates on
 * the chosen ellipsoid. Read latitude and longitude only after convert has run.
 */
package app.dialog;

import org.locationtech.proj4j.ProjCoordinate;

/**
 * Gauss-Krüger grid coordinates back to latitude and longitude: the inverse of Sk42Coordinates,
 * offsets taken off first. y is the easting without the zone number. On Krasovsky's ellipsoid
 * the result stays in the SK-42 datum (PlanarPoint takes it to WGS-84).
 */
public class GridConverter {
    int x, zone, y;
    boolean krasovsky;
    int offsetX, offsetY;

    public double latitude, longitude;

    public GridConverter(int x, int zone, int y, boolean krasovsky, int offsetX, int offsetY) {
        this.x = x;
        this.zone = zone;
        this.y = y;
        this.krasovsky = krasovsky;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void convert() {
        String ellipsoid = krasovsky ? "+ellps=krass" : Sk42Coordinates.WGS84;
        // The transform takes easting first: y 412206 with offsetY -200 goes in as 412406, and the
        // northing follows.
        ProjCoordinate point = Sk42Coordinates.transform(
                Sk42Coordinates.gaussKruger(zone, 500000, ellipsoid), Sk42Coordinates.geographic(ellipsoid),
                y - offsetY, x - offsetX);
        latitude = point.y;
        longitude = point.x;
    }
}
