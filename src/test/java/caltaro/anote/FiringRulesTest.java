/*
 * Tests of the calculation classes without any screen. BallisticCalculator is built with empty
 * meteo lists and its fields are set directly; calculate() returns 0 on success or an error code,
 * and selectedTable names the table it used. Other tests check that Fireposition.calcGoniometer
 * inverts the aiming formula and that ShotCalculator and CorrectionCalc undo each other for every
 * azimuth. TargetData.validate() and errorCode report the same fault code.
 */
package caltaro.anote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import app.dialog.ShotCalculator;
import trbw.common.CorrectionCalc;
import trbw.common.TargetData;

@RunWith(RobolectricTestRunner.class)
public class FiringRulesTest {

	BallisticCalculator calc(int range, int charge, int zone, int cap) {
		// Nineteen empty strings, passed three times, so no meteo rows are in force.
		ArrayList<String> none = new ArrayList<String>(Collections.nCopies(19, ""));
		BallisticCalculator c = new BallisticCalculator(RuntimeEnvironment.getApplication(), none, none, none, "", "", "", "");
		// The charge, zone and cap arguments go into subMode, group and mode; 0 means none chosen.
		c.range = range;
		c.azimuth = 1000;
		c.subMode = charge;
		c.group = zone;
		c.mode = cap;
		c.meteoIndexText = "";
		c.azimuthOffset = 6181718;
		c.elevationAngle = 7;
		return c;
	}

	@Test
	public void automaticTableByRange() {
		// Pairs of range and expected table: the table number falls as range grows, from 6 at 3500
		// m to 1 at 15000 m.
		int[][] cases = {{3500, 6}, {4500, 6}, {5500, 5}, {7500, 4}, {8500, 3}, {10000, 3}, {12500, 2}, {15000, 1}};
		for (int[] c : cases) {
			BallisticCalculator b = calc(c[0], 0, 0, 0);
			assertEquals("range " + c[0], 0, b.calculate());
			assertEquals("range " + c[0], c[1], b.selectedTable);
		}
		// 2000 m is below every table and returns 11.
		assertEquals(11, calc(2000, 0, 0, 0).calculate());
	}

	@Test
	public void chosenChargeAndTheRangeErrors() {
		BallisticCalculator b = calc(10000, 2, 0, 1);
		assertEquals(0, b.calculate());
		assertEquals(2, b.selectedTable);

		// With charge and zone fixed, 10000 m returns 6, 21000 m returns 5, and charge 4 returns
		// 11.
		assertEquals(6, calc(10000, 1, 2, 1).calculate());
		assertEquals(5, calc(21000, 1, 2, 1).calculate());
		assertEquals(11, calc(10000, 4, 2, 1).calculate());

		// no charge chosen: the table by range
		for (int[] c : new int[][] {{15000, 1}, {10000, 2}, {9000, 3}}) {
			b = calc(c[0], 0, 0, 1);
			assertEquals("range " + c[0], 0, b.calculate());
			assertEquals("range " + c[0], c[1], b.selectedTable);
		}
		assertEquals(11, calc(8000, 0, 0, 1).calculate());

		// dVo -5% moves 5400 m past the table's 5600 m
		b = calc(5400, 4, 1, 2);
		b.velocityDeltaText = "-5";
		assertEquals(5, b.calculate());
	}

	@Test
	public void umcCorrectionUpToTheLastSpreadRow() {
		// 15000 m picks table 1, whose spread rows are used below.
		BallisticCalculator b = calc(15000, 0, 0, 0);
		b.calculate();
		b.umcValue = 10;
		// the last two rows: 640 (+17) and 651 (+18)
		assertEquals(10 + 1.7f + 0.1f * 5 / 11, b.computeRangeCorrection(1, 645, 10, 0), 1e-4);
		assertEquals(11.8f, b.computeRangeCorrection(1, 651, 10, 0), 1e-4);
	}

	@Test
	public void goniometerAtTheOnGivesTheOtn() {
		for (int milScale : new int[] {60, 64})
			for (int on : new int[] {0, 10, 40, milScale - 1})
				for (int otn : new int[] {0, 500, 3000, 100 * milScale - 1}) {
					// For scale 60, ON 10 and OTN 500, this gives (40·100 − 500) % 6000 = 3500.
					// Java's % keeps the sign, so ON 0 with OTN 5999 gives −2999, and
					// calcGoniometer must still return OTN.
					int aiming = ((on + milScale / 2) * 100 - otn) % (100 * milScale);
					assertEquals(otn, Fireposition.calcGoniometer(on * 100, aiming, milScale));
				}
		// 3100 is the wrapped form of the −2900 that ON 0 and OTN 5900 give.
		assertEquals(5900, Fireposition.calcGoniometer(0, 3100, 60));
	}

	@Test
	public void measuredShotAndCorrectionAreInverse() {
		for (int milScale : new int[] {60, 64})
			for (int az = 0; az < 100 * milScale; az += 737) {
				ShotCalculator shot = new ShotCalculator(6183894, 7, 414762, 180);
				shot.distance = 8000;
				shot.azimuth = az;
				shot.elevation = -12;
				shot.milScale = milScale;
				shot.compute();
				assertTrue(shot.isValid());
				// The elevation treats one thousandth as 1/1000 of the range in both scales: 8000
				// × 12 / 1000 = 96, and 180 − 96 = 84.
				assertEquals(84, shot.targetHeight);

				CorrectionCalc back = new CorrectionCalc(6183894, 7, 414762, 180,
						shot.targetX, shot.targetZone, shot.targetY, shot.targetHeight);
				back.milScale = milScale;
				back.compute();
				assertTrue(back.isValid());
				// The round trip keeps the range to within 1 m, and keeps azimuth and elevation
				// exactly.
				assertEquals(8000, back.distance, 1);
				assertEquals(az, back.azimuthMajor * 100 + back.azimuthMinor);
				assertEquals(-12, back.elevation);
			}

		ShotCalculator unknown = new ShotCalculator(6183894, 7, 414762, 9999999);
		unknown.distance = 100;
		unknown.compute();
		assertTrue(unknown.targetHeight >= 9999);
	}

	@Test
	public void targetDataFaults() {
		// Expected codes: 1 for an empty observer X, 2 for a non-digit in target X, 3 for
		// different zones, 4 for the same point, and 0 for short coordinates with empty zones.
		String[][] cases = { // observer X, zone, Y; target X, zone, Y; expected code
				{"", "07", "412206", "6189412", "07", "417378", "1"},
				{"6181718", "07", "412206", "61894x2", "07", "417378", "2"},
				{"6181718", "07", "412206", "6189412", "08", "417378", "3"},
				{"6181718", "07", "412206", "6181718", "07", "412206", "4"},
				{"81718", "", "12206", "89412", "", "17378", "0"}};
		for (String[] c : cases) {
			TargetData t = new TargetData();
			t.milScale = 60;
			t.observerX = c[0]; t.observerZone = c[1]; t.observerY = c[2]; t.observerHeight = "";
			t.targetX = c[3]; t.targetZone = c[4]; t.targetY = c[5]; t.targetHeight = "";
			assertEquals(Integer.parseInt(c[6]), t.validate());
			assertEquals(Integer.parseInt(c[6]), t.errorCode);
		}
		TargetData hemi = new TargetData();
		hemi.observerX = "5000000"; hemi.observerY = "400000"; hemi.targetX = "5001000"; hemi.targetY = "400000";
		hemi.coordSystem = 2; hemi.targetHemi = 1;
		// In UTM (coordSystem 2), targetHemi 1 against the observer's unset hemisphere gives 3,
		// the same code as a zone mismatch.
		assertEquals(3, hemi.validate());
	}
}
