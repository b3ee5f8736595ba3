/*
 * Set milScale if it is not 60, call compute, and read the results only when isValid is true. A
 * zone mismatch leaves every result as it was.
 */
package trbw.common;

/**
 * Distance, direction and site angle from point 1 to point 2. X is the northing and Y the
 * easting, in metres; points in different zones are not compared.
 */
public class CorrectionCalc {
	int x1, zone1, y1, h1;
	int x2, zone2, y2, h2;
	boolean valid;

	/**
	 * Hundreds of units in the circle: 60 means 6000, 64 means 6400.
	 */
	public int milScale = 60;

	public int distance;
	/**
	 * The direction as "major-minor": 1234 is 12-34.
	 */
	public int azimuthMajor;
	public int azimuthMinor;
	/**
	 * Site angle in thousandths: the height difference over a thousandth of the distance.
	 */
	public int elevation;

	public CorrectionCalc(int x1, int zone1, int y1, int h1, int x2, int zone2, int y2, int h2) {
		this.x1 = x1; this.zone1 = zone1; this.y1 = y1; this.h1 = h1;
		this.x2 = x2; this.zone2 = zone2; this.y2 = y2; this.h2 = h2;
	}

	public void compute() {
		valid = false;
		if (zone1 != zone2) return;
		double dx = x2 - x1;
		double dy = y2 - y1;
		distance = (int) Math.round(Math.hypot(dx, dy));
		// Stopping at zero distance also keeps the site angle from dividing by zero. distance has
		// already been overwritten with 0 at this point.
		if (distance == 0) return;

		int circle = 100 * milScale;
		// atan2(east, north) measures from north towards east. dy 1000 with dx 0 gives π/2, which
		// is 1500 with milScale 60, so 15-00.
		double angle = Math.atan2(dy, dx);
		if (angle < 0) angle += 2 * Math.PI;
		// An angle just below a full turn can round up to circle; the % folds it back to 0.
		int az = (int) Math.round(angle / (2 * Math.PI) * circle) % circle;
		azimuthMajor = az / 100;
		azimuthMinor = az % 100;

		elevation = (int) Math.round((h2 - h1) * 1000.0 / distance);
		valid = true;
	}

	public boolean isValid() {
		return valid;
	}
}
