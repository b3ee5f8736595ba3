/*
 * Static goniometer arithmetic on a circle of 100*milScale units.
 */
package caltaro.anote;

/**
 * Fire position arithmetic.
 */
public class Fireposition {

	/**
	 * Goniometer reading for a target direction when the guns are laid on aimingAzimuth: half a
	 * circle is added and the sum wrapped into 0..100*milScale-1, so at the ON itself it gives
	 * the OTN back.
	 */
	public static int calcGoniometer(int targetAzimuth, int aimingAzimuth, int milScale) {
		int circle = 100 * milScale;
		int g = (targetAzimuth - aimingAzimuth + 50 * milScale) % circle;
		// Java's % keeps the sign of the dividend. With milScale 60, target 0 and aiming 5000 give
		// -2000, which is lifted to 4000.
		return g < 0 ? g + circle : g;
	}
}
