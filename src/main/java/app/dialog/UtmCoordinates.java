/*
 * One object serves both directions. The lat/lng constructor feeds computeUtm, which fills zone,
 * northing, easting, flag and band. The grid constructor feeds computeLatLng, which fills latitude
 * and longitude. Both calls go through the NGA mgrs library.
 */
package app.dialog;

import mil.nga.grid.Hemisphere;
import mil.nga.grid.features.Point;
import mil.nga.mgrs.gzd.GridZones;
import mil.nga.mgrs.utm.UTM;

/**
 * WGS-84 latitude and longitude to UTM and back.
 */
public class UtmCoordinates {
    /**
     * The latitude bands in the order of the band spinner.
     */
    public static final String BANDS = "CDEFGHJKLMNPQRSTUVWX";

    public double latitude, longitude;
    public double northing, easting;
    public int zone;
    public String band = "";
    public int bandIndex;
    /**
     * Hemisphere: 0 north, 1 south.
     */
    public int flag;

    /**
     * Longitude from -180 to 360.
     */
    public UtmCoordinates(double lat, double lng) {
        latitude = lat;
        longitude = lng > 180 ? lng - 360 : lng;
    }

    public UtmCoordinates(int northing, int easting, int zone, int bandIndex) {
        this.northing = northing;
        this.easting = easting;
        this.zone = zone;
        this.bandIndex = bandIndex;
    }

    /**
     * False outside the UTM latitudes, 80 S to 84 N.
     */
    public boolean computeUtm() {
        // The range is written negated so that NaN, which fails every comparison, also returns
        // false.
        if (!(latitude >= -80 && latitude <= 84 && longitude >= -180)) return false;
        UTM utm = UTM.from(Point.point(longitude, latitude));
        zone = utm.getZone();
        northing = utm.getNorthing();
        easting = utm.getEasting();
        flag = utm.getHemisphere() == Hemisphere.NORTH ? 0 : 1;
        band = String.valueOf(GridZones.getBandLetter(latitude));
        bandIndex = BANDS.indexOf(band);
        return true;
    }

    public boolean computeLatLng() {
        // Zone must be 1..60 and bandIndex must fall inside BANDS. The band only picks the
        // hemisphere: U at index 16 is north.
        if (zone < 1 || zone > 60 || bandIndex < 0 || bandIndex >= BANDS.length()) return false;
        // Bands C..M lie south of the equator.
        Point point = UTM.point(zone, bandIndex < BANDS.indexOf('N') ? Hemisphere.SOUTH : Hemisphere.NORTH, easting, northing);
        latitude = point.getLatitude();
        longitude = point.getLongitude();
        return true;
    }
}
