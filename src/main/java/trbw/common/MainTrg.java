/*
 * The marker type indexes colors directly, so types run from 0 to 7.
 */
package trbw.common;

import android.graphics.Color;

/**
 * Marker palette by marker type: 0 is red (no tint), 1..7 the colours of marker1..marker7.
 */
public class MainTrg {
	public static final int[] colors = {
			Color.RED,
			Color.rgb(30, 80, 220),
			Color.rgb(30, 160, 60),
			Color.rgb(230, 200, 30),
			Color.rgb(180, 40, 180),
			Color.rgb(30, 180, 200),
			Color.rgb(240, 140, 30),
			Color.rgb(32, 32, 32)};
}
