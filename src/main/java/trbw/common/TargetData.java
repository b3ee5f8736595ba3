/*
 * Fill the string and int fields, call validate, and read the numbers and texts only when it
 * returns 0. The return value is always the same as errorCode. validate parses the strings and
 * checks zones and hemispheres, and CorrectionCalc does the arithmetic.
 */
package trbw.common;

/**
 * Checks the typed coordinates of an observer (the fire position or a post) and a target and
 * gives distance, direction and site angle between them. Coordinates come as typed: X with 7
 * digits and a zone, Y with 6 digits without the zone number, or 5 digits each without a zone.
 */
public class TargetData {
	public int milScale;

	public String observerX, observerZone, observerY, observerHeight;
	public String targetX, targetZone, targetY, targetHeight;
	public int observerHemi, targetHemi;
	public int coordSystem;

	/**
	 * 1-based index into R.array.FaultCod: 1 no fire position, 2 a coordinate that is no
	 * number, 3 zones that differ, 4 target on the fire position.
	 */
	public int errorCode;

	public int distance;
	/**
	 * Hundredths of the 100*milScale circle.
	 */
	public int azimuth;
	/**
	 * Site angle in thousandths.
	 */
	public int umc;
	public String distanceText = "";
	public String directionText = "";
	public String elevationText = "";

	public int validate() {
		errorCode = 0;
		// Only the observer is checked for presence. An empty target X or Y fails parsing and
		// gives code 2.
		if (observerX == null || observerY == null || observerX.trim().isEmpty() || observerY.trim().isEmpty())
			return errorCode = 1;

		CorrectionCalc calc;
		try {
			calc = new CorrectionCalc(Integer.parseInt(observerX.trim()), number(observerZone),
					Integer.parseInt(observerY.trim()), number(observerHeight),
					Integer.parseInt(targetX.trim()), number(targetZone), Integer.parseInt(targetY.trim()), number(targetHeight));
		} catch (NumberFormatException e) {
			return errorCode = 2;
		}
		// UTM northings of the two hemispheres do not join either.
		if (calc.zone1 != calc.zone2 || (coordSystem >= 2 && observerHemi != targetHemi))
			return errorCode = 3;

		calc.milScale = milScale;
		calc.compute();
		// The zones are equal by this point, so the only remaining failure is zero distance.
		if (!calc.isValid()) return errorCode = 4;

		distance = calc.distance;
		// Folded back into one number: 15 and 0 give 1500, shown as 15-00.
		azimuth = calc.azimuthMajor * 100 + calc.azimuthMinor;
		umc = calc.elevation;
		distanceText = String.format("%d", distance);
		directionText = String.format("%02d-%02d", calc.azimuthMajor, calc.azimuthMinor);
		elevationText = String.format("%d", umc);
		return 0;
	}

	// An empty value counts as 0.
	static int number(String s) {
		// A value that is not a number throws NumberFormatException, which validate turns into
		// code 2.
		return s == null || s.trim().isEmpty() ? 0 : Integer.parseInt(s.trim());
	}
}
