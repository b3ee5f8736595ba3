/*
 * NDK_Gate.b fills these fields with zero-padded strings ready for the input fields.
 */
package app.dialog;

/**
 * UTM coordinates as text for the input fields, and the band's place in the band spinner.
 */
public class UtmResult {
    public String easting, northing, zone, band;
    public int letterIndex;
}
