/*
 * Set distance, azimuth, elevation, milScale and hemisphere on the public fields, then call
 * compute. It fills the target fields, and isValid reports whether they are usable.
 */
package app.dialog;

/**
 * Target coordinates from an observer's position and a measured distance, direction and site
 * angle: the inverse of CorrectionCalc.
 */
public class ShotCalculator {
    int observerX, observerZone, observerY, observerHeight;
    boolean valid;

    public int sightDistance;
    public int settingValue;
    public int distance;
    /**
     * Hundredths of the 100*milScale circle.
     */
    public int azimuth;
    /**
     * Signed site angle in thousandths.
     */
    public int elevation;
    public int milScale = 60;
    public int coordSystem;
    public int hemisphere;

    public int targetX, targetZone, targetY, targetHeight, targetHemi;

    /**
     * A height of 9999999 means unknown; the target's height then stays 9999 or more.
     */
    public ShotCalculator(int x, int zone, int y, int height) {
        observerX = x;
        observerZone = zone;
        observerY = y;
        observerHeight = height;
    }

    public void compute() {
        valid = false;
        // A zero or negative distance returns with valid false and leaves every target field as it
        // was.
        if (distance <= 0) return;
        // The circle of 100*milScale units maps to 2π. With milScale 60, azimuth 1500 gives π/2,
        // so cos is 0 and the whole distance is added to Y, eastwards.
        double angle = azimuth * 2 * Math.PI / (100 * milScale);
        targetX = observerX + (int) Math.round(distance * Math.cos(angle));
        targetY = observerY + (int) Math.round(distance * Math.sin(angle));
        targetZone = observerZone;
        targetHemi = hemisphere;
        // The site angle is per thousand of the distance: elevation 5 over 2000 m adds 10 m.
        targetHeight = observerHeight + (int) Math.round(elevation * distance / 1000.0);
        valid = targetX >= 0 && targetY >= 0;
    }

    public boolean isValid() {
        return valid;
    }
}
