/*
 * Writes one fixed data set into the app's preferences file through a single editor and hands that
 * editor back uncommitted. Tests chain their own puts over these values and then commit, so later
 * puts of the same key win.
 */
package caltaro.anote;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import trbw.msta_note.R;

/**
 * Seeds the preferences file that the screens read: two targets, a post, two fire positions
 * (the first with ON and OTN) and meteo, in CK-42 and 6000.
 */
class Seed {
	static SharedPreferences.Editor prefs() {
		Context c = RuntimeEnvironment.getApplication();
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences.Editor e = c.getSharedPreferences(c.getString(R.string.Pref_FileName), 0).edit();
		e.putInt("SysKrd", 1).putInt(c.getString(R.string.PrefBDU), 1).putInt("MapGrid", 1);

		e.putInt(c.getString(R.string.Points), 2);
		// The first target has F and G and image 2; the second has neither and image 0, so the
		// screens show different markers and snippets for them.
		target(e, 0, "11", "6189412", "417378", "300", "400", 2, 55.82f, 37.68f);
		target(e, 1, "12", "6194842", "424996", "", "", 0, 55.87f, 37.80f);

		e.putInt("Keep_KNP", 1).putString("KNP_NAME0", "КНП-1").putString("KNP_X0", "6183894").putString("KNP_Z0", "07")
				.putString("KNP_Y0", "414762").putString("KNP_H0", "180");

		e.putString("FP_Name", "ОП-1").putString("FP_ON", "10").putFloat("Lat_FP", 55.75f).putFloat("Lng_FP", 37.60f);
		// Only fire position 1 has ON, OTN, an artillery type and a time-zone value; fire position
		// 2 has coordinates and height alone.
		e.putInt("Keep_FP", 2);
		e.putString("FP_Name0", "ОП-1").putString("FP_X0", "6181718").putString("FP_Z0", "07").putString("FP_Y0", "412206")
				.putString("FP_H0", "150").putString("FP_ON0", "10").putInt("FP_OTN0", 500).putInt("FP_Art0", 1)
				.putString("FP_TZ0", "15");
		e.putString("FP_Name1", "ОП-2").putString("FP_X1", "6176000").putString("FP_Z1", "07").putString("FP_Y1", "409000")
				.putString("FP_H1", "120");

		// All 19 meteo rows hold the same values.
		for (int i = 0; i < 19; i++)
			e.putString("TT" + i, "02").putString("YY" + i, "45").putString("SS" + i, "5");
		e.putString("MSR_PPP", "505").putString("MSR_TTT", "03");
		return e;
	}

	/**
	 * Every target gets zone 07, height 200 and the name "Цель " followed by its number; the keys
	 * end in the index i.
	 */
	static void target(SharedPreferences.Editor e, int i, String n, String x, String y, String f, String g, int img,
			float lat, float lng) {
		e.putString("N" + i, n).putString("Name" + i, "Цель " + n).putString("X" + i, x).putString("Z" + i, "07")
				.putString("Y" + i, y).putString("H" + i, "200").putString("F" + i, f).putString("G" + i, g)
				.putInt("Img" + i, img).putFloat("Lat" + i, lat).putFloat("Lng" + i, lng);
	}
}
