/*
 * b checks the text against a pattern first. It then lets the NGA mgrs library parse the string
 * and convert it to UTM, and formats the result as a UtmResult.
 */
package ndk_gate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mil.nga.mgrs.MGRS;
import mil.nga.mgrs.utm.UTM;

import app.dialog.UtmCoordinates;
import app.dialog.UtmResult;

/**
 * MGRS to UTM.
 */
public class NDK_Gate {
    // Zone, band, 100 km square, then easting and northing of the same length.
    static final Pattern MGRS_FORM = Pattern.compile("(\\d{1,2})([C-HJ-NP-X])([A-HJ-NP-Z][A-HJ-NP-V])(\\d{2,10})");

    /**
     * The UTM coordinates of an MGRS string with 1 to 5 digits each for easting and northing,
     * null for anything else.
     */
    public static UtmResult b(String mgrs) {
        Matcher m = MGRS_FORM.matcher(mgrs);
        // Only uppercase letters match, and the digit run must have even length: 37UDB12345 has
        // five digits and gives null.
        if (!m.matches() || m.group(4).length() % 2 != 0) return null;
        int zone = Integer.parseInt(m.group(1));
        // Two digits can still be 00 or 61..99, and this check rejects them.
        if (zone < 1 || zone > 60) return null;
        try {
            MGRS parsed = MGRS.parse(mgrs);
            UTM utm = parsed.toUTM();
            UtmResult result = new UtmResult();
            // The easting is padded to six digits and the northing to seven, such as 412345 and
            // 6167890.
            result.easting = String.format("%06d", Math.round(utm.getEasting()));
            result.northing = String.format("%07d", Math.round(utm.getNorthing()));
            result.zone = String.format("%02d", utm.getZone());
            result.band = String.valueOf(parsed.getBand());
            result.letterIndex = UtmCoordinates.BANDS.indexOf(parsed.getBand());
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
