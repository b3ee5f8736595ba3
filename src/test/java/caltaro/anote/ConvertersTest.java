/*
 * Robolectric tests that open MainTrgFire, press a convert button and drive the dialog it shows.
 * They check the result text, the error flashes and the values saved back to the screen. The last
 * test checks the converters directly against known points and round trips. open and click run the
 * work posted to the main looper, so an immediate flash shows while its 350 ms reset stays
 * pending.
 */
package caltaro.anote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.GridConverter;
import app.dialog.PlanarPoint;
import app.dialog.Sk42Coordinates;
import app.dialog.UtmCoordinates;
import trbw.msta_note.R;

@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {
	/**
	 * The background that ViewHighlighter.highlight sets first.
	 */
	static final int FLASH = Color.argb(80, 255, 0, 0);
	MainTrgFire screen;
	Dialog d;

	void open(int sysKrd, int button) {
		// The coordinate system is stored before the activity is built. In these tests, 1 gives
		// CK-42 results and 2 gives UTM.
		Seed.prefs().putInt("SysKrd", sysKrd).commit();
		screen = Robolectric.buildActivity(MainTrgFire.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(button).performClick();
		d = ShadowDialog.getLatestDialog();
	}

	EditText field(int id) {
		return (EditText) d.findViewById(id);
	}

	void type(int id, String text) {
		// Focus goes first, so the focus-moving watchers act as they would for a user.
		field(id).requestFocus();
		field(id).setText(text);
	}

	void click(int id) {
		d.findViewById(id).performClick();
		// Idles without advancing the clock: work that is due now runs, and delayed resets do not.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String result(int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	boolean flashed(int id) {
		return ((ColorDrawable) d.findViewById(id).getBackground()).getColor() == FLASH;
	}

	@Test
	public void d1_wgsToCk42AndSave() {
		open(1, R.id.trg_WgsConvert);
		type(R.id.wgs_Lat, "55.75");
		type(R.id.wgs_Lng, "37.6");
		click(R.id.wgs_Convert);
		// 55.75 N, 37.6 E lies in zone 7, and the zone is shown apart from the six-digit easting.
		assertEquals("CK-42\nX:6181718 Y: 07 412206", result(R.id.wgs_Rez));
		View save = d.findViewById(R.id.wgs_Save);
		assertTrue(save.getWidth() > 0 && save.getRight() <= ((View) save.getParent()).getWidth());
		click(R.id.wgs_Save);
		assertFalse(d.isShowing());
		assertEquals("6181718", screen.xCoordText.getText().toString());
		assertEquals("07", screen.zoneText.getText().toString());
		assertEquals("412206", screen.yCoordText.getText().toString());
	}

	@Test
	public void d1_wgsToUtmAndOutOfRange() {
		open(2, R.id.trg_WgsConvert);
		// "-." and "." are not numbers, so they flash the field.
		type(R.id.wgs_Lat, "-.");
		click(R.id.wgs_Convert);
		assertTrue(flashed(R.id.wgs_Lat));
		type(R.id.wgs_Lat, "55.75");
		type(R.id.wgs_Lng, ".");
		click(R.id.wgs_Convert);
		assertTrue(flashed(R.id.wgs_Lng));
		// Lets the 350 ms resets run, so later checks see only new flashes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// Latitude 95 and, below, longitude -181 are out of range; each flashes its field and
		// gives no result.
		type(R.id.wgs_Lat, "95");
		type(R.id.wgs_Lng, "37.6");
		click(R.id.wgs_Convert);
		assertTrue(flashed(R.id.wgs_Lat));
		assertEquals("", result(R.id.wgs_Rez));

		type(R.id.wgs_Lat, "55.75");
		type(R.id.wgs_Lng, "-181");
		click(R.id.wgs_Convert);
		assertTrue(flashed(R.id.wgs_Lng));

		type(R.id.wgs_Lng, "37.6");
		click(R.id.wgs_Convert);
		assertEquals("UTM\nN:6179143  E:412125  37U", result(R.id.wgs_Rez));
		click(R.id.wgs_Save);
		assertEquals("6179143", screen.xCoordText.getText().toString());
		assertEquals("412125", screen.yCoordText.getText().toString());
	}

	@Test
	public void d2_mgrsToUtmAndSave() {
		open(1, R.id.trg_MgrsConvert);
		type(R.id.mgrs_z1, "37");
		// Two zone digits move focus to the band field, and five easting digits move it to the
		// northing.
		assertTrue(field(R.id.mgrs_z2).hasFocus());
		type(R.id.mgrs_z2, "u");
		type(R.id.mgrs_SquareID, "DB");
		type(R.id.mgrs_E, "12345");
		assertTrue(field(R.id.mgrs_N).hasFocus());
		type(R.id.mgrs_N, "67890");
		click(R.id.mgrs_Convert);
		assertEquals("UTM   E:412345 37U   N:6167890", result(R.id.mgrs_Rez));
		click(R.id.mgrs_Save);
		assertEquals("6167890", screen.xCoordText.getText().toString());
		assertEquals("412345", screen.yCoordText.getText().toString());
		assertEquals("37", screen.zoneText.getText().toString());
		// U is at index 16 of UtmCoordinates.BANDS.
		assertEquals(16, screen.utmZoneSpinner.getSelectedItemPosition());
	}

	@Test
	public void d2_fieldRulesAndNoMgrs() {
		open(1, R.id.trg_MgrsConvert);
		type(R.id.mgrs_z1, "61");
		assertEquals("6", field(R.id.mgrs_z1).getText().toString());
		type(R.id.mgrs_z1, "00");
		assertEquals("0", field(R.id.mgrs_z1).getText().toString());
		type(R.id.mgrs_z2, "B");
		assertEquals("", field(R.id.mgrs_z2).getText().toString());
		type(R.id.mgrs_SquareID, "DI");
		assertEquals("D", field(R.id.mgrs_SquareID).getText().toString());
		type(R.id.mgrs_SquareID, "OD");
		assertEquals("D", field(R.id.mgrs_SquareID).getText().toString());

		type(R.id.mgrs_z1, "37");
		type(R.id.mgrs_z2, "U");
		type(R.id.mgrs_SquareID, "DB");
		type(R.id.mgrs_E, "123");
		type(R.id.mgrs_N, "45");
		click(R.id.mgrs_Convert);
		// Three easting digits against two northing digits flash the northing field.
		assertTrue(flashed(R.id.mgrs_N));

		// W lies beyond the row letters A..V that NDK_Gate accepts, so conversion fails and Save
		// leaves the dialog open.
		type(R.id.mgrs_SquareID, "DW");
		type(R.id.mgrs_N, "456");
		click(R.id.mgrs_Convert);
		assertEquals("Error", result(R.id.mgrs_Rez));
		click(R.id.mgrs_Save);
		assertTrue(d.isShowing());
		assertEquals("", screen.xCoordText.getText().toString());
	}

	@Test
	public void knownPointsAndRoundTrips() {
		// On the equator: 0 E lies 166021.44 m east of zone 31's false origin; a zone's central
		// meridian maps to 500000 (Gauss-Krüger: zone number in front).
		UtmCoordinates utm = new UtmCoordinates(0, 0);
		assertTrue(utm.computeUtm());
		assertEquals(31, utm.zone);
		assertEquals(166021.44, utm.easting, 0.01);
		assertEquals(0, utm.northing, 0.01);
		assertEquals("N", utm.band);
		// noShift projects the WGS-84 point as it is, and 39 E is zone 7's central meridian.
		Sk42Coordinates gk = new Sk42Coordinates(0, 39, true, 0, 0);
		gk.convert();
		assertEquals(0, gk.x);
		assertEquals(7500000, gk.y);
		assertEquals(7, gk.Zone);
		assertFalse(new UtmCoordinates(84.5, 10).computeUtm());

		double[][] points = {{55.75, 37.6}, {43.1, 131.9}, {-33.87, 151.21}, {40.7, -74.0}};
		for (double[] p : points) {
			// Negative longitudes are passed in the 0..360 form, such as -74 as 286.
			double lng = p[1] < 0 ? p[1] + 360 : p[1];
			for (boolean noShift : new boolean[] {false, true}) {
				Sk42Coordinates sk = new Sk42Coordinates(p[0], lng, noShift, 100, -200);
				sk.convert();
				// % 1000000 drops the zone number, as in 7412206 to 412206. The offsets match the
				// ones that were added, and Krasovsky is chosen whenever the datum was shifted.
				GridConverter back = new GridConverter(sk.x, sk.Zone, sk.y % 1000000, !noShift, 100, -200);
				back.convert();
				double lat = back.latitude, lon = back.longitude;
				if (!noShift) {
					PlanarPoint wgs = new PlanarPoint(lat, lon);
					wgs.convert();
					lat = wgs.latitude;
					lon = wgs.longitude;
				}
				// 1e-5 degrees is about a metre, the scale of the rounding to whole metres.
				assertEquals(p[0], lat, 1e-5);
				assertEquals(p[1], lon, 1e-5);
			}
			UtmCoordinates u = new UtmCoordinates(p[0], lng);
			assertTrue(u.computeUtm());
			assertEquals(p[0] < 0 ? 1 : 0, u.flag);
			UtmCoordinates back = new UtmCoordinates((int) Math.round(u.northing), (int) Math.round(u.easting), u.zone, u.bandIndex);
			assertTrue(back.computeLatLng());
			assertEquals(p[0], back.latitude, 1e-5);
			assertEquals(p[1], back.longitude, 1e-5);
		}
		// An odd digit count is rejected before any parsing.
		assertNull(ndk_gate.NDK_Gate.b("37UDB12345"));
	}
}
