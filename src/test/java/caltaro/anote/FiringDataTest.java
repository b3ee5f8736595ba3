/*
 * Robolectric tests that drive Activity_VTBP only through its views: each test commits the Seed
 * preferences, builds the activity, selects spinner positions, fills fields and clicks buttons. It
 * then reads back field text, backgrounds, toasts, dialogs and started intents. Every select and
 * click is followed by idle(), so work posted to the main looper runs before the assertions. Tests
 * that need other stored data commit extra keys over Seed and rebuild `a`, replacing the one built
 * in open().
 */
package caltaro.anote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import trbw.msta_note.R;

@RunWith(RobolectricTestRunner.class)
public class FiringDataTest {
	/**
	 * The translucent red that the screen paints on a field it rejects. Tests compare a field's
	 * background with it to see which input was refused.
	 */
	static final int FLASH = Color.argb(80, 255, 0, 0);
	/**
	 * Rebuilt by tests that change preferences, so helpers always act on the latest activity.
	 */
	Activity_VTBP a;

	@Before
	public void open() {
		// The preferences must be committed before the activity is built, because the screen reads
		// them while it is being created.
		Seed.prefs().commit();
		// setup() takes the activity through create, start, resume and visible, so its views are
		// laid out and its listeners are set.
		a = Robolectric.buildActivity(Activity_VTBP.class).setup().get();
		// Drains whatever the screen posted during creation, such as spinner selection callbacks,
		// so the first assertions see a settled screen.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void select(int spinner, int pos) {
		((Spinner) a.findViewById(spinner)).setSelection(pos);
		idle();
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	void click(int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/**
	 * Throws ClassCastException, and so fails the test, when the view's background is not a plain
	 * ColorDrawable.
	 */
	static int background(android.view.View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	@Test
	public void b1_opensOnStoredData() {
		// Seed stores SysKrd 1 and BDU 1, which show as "CK-42  6000", and the second hemisphere
		// row stays hidden.
		assertEquals("CK-42  6000", text(R.id.vtb_state));
		assertEquals(View.GONE, a.findViewById(R.id.vtb_hemi2).getVisibility());
		// The spinner counts follow the seeded Points 2, Keep_KNP 1 and Keep_FP 2.
		assertEquals(3, ((Spinner) a.findViewById(R.id.vtb_Selectpoint)).getCount());
		assertEquals(2, ((Spinner) a.findViewById(R.id.vtb_SelectKNP)).getCount());
		assertEquals(2, ((Spinner) a.findViewById(R.id.vtb_fp)).getCount());
		// The first stored fire position (FP_X0) is loaded when the screen starts.
		assertEquals("6181718", a.fpCoordX);
	}

	@Test
	public void b1_utmAnd6400() {
		// This test skips idle(); the state line and hemisphere row are already set once setup()
		// returns.
		Seed.prefs().putInt("SysKrd", 2).putInt("BDU", 2).commit();
		a = Robolectric.buildActivity(Activity_VTBP.class).setup().get();
		assertEquals("UTM  6400", text(R.id.vtb_state));
		assertEquals(View.VISIBLE, a.findViewById(R.id.vtb_hemi2).getVisibility());
		// ПС across north, and a post on the line from the target to the fire position
		assertEquals(2050, a.normalizeAzimuth(1550, 5900));
		assertEquals(0, a.normalizeAzimuth(1000, 1000));
	}

	@Test
	public void b2_b3_targetPostAndFirePositionFillTheLines() {
		// Position 1 is the first seeded target (number 11), so its X, zone, Y, H, F and G fill
		// the lines.
		select(R.id.vtb_Selectpoint, 1);
		assertEquals("6189412", text(R.id.vtb_X));
		assertEquals("07", text(R.id.vtb_NZ));
		assertEquals("417378", text(R.id.vtb_Y));
		assertEquals("200", text(R.id.vtb_H));
		assertEquals("11", text(R.id.vtb_N));
		assertEquals("300", text(R.id.vtb_F));
		assertEquals("400", text(R.id.vtb_G));
		// Traced from fire position 1 (6181718, 412206, H 150) to the target, the legs are 7694
		// and 5172 m, and √(7694²+5172²) ≈ 9271. atan(5172/7694) ≈ 33.9°, which is 565 of 6000,
		// shown as 05-65. A height difference of 50 m over 9271 m gives about 5.
		assertEquals("Дт:9271\nДУ 05-65, УгМ5", text(R.id.vtb_UMC));
		// The measure-from-post button stays disabled until a post is chosen.
		assertFalse(a.findViewById(R.id.vtb_pgz).isEnabled());

		select(R.id.vtb_SelectKNP, 1);
		assertTrue(a.findViewById(R.id.vtb_pgz).isEnabled());
		assertTrue(text(R.id.vtb_PC).startsWith("ПС: "));
		assertTrue(text(R.id.vtb_knp_UMC).startsWith("Дт:"));

		select(R.id.vtb_fp, 1);
		// Fire position 2 (6176000, 409000, H 120) gives legs of 13412 and 8378 m. That is √ ≈
		// 15814 m, 32.0° ≈ 05-33, and 80 m over 15814 m ≈ 5.
		assertEquals("Дт:15814\nДУ 05-33, УгМ5", text(R.id.vtb_UMC));

		select(R.id.vtb_SelectKNP, 0);
		assertFalse(a.findViewById(R.id.vtb_pgz).isEnabled());
	}

	@Test
	public void b2_b3_withoutAFirePosition() {
		// With Keep_FP 0 no fire position is stored, so the target still fills its lines but the
		// range lines stay empty.
		Seed.prefs().putInt("Keep_FP", 0).commit();
		a = Robolectric.buildActivity(Activity_VTBP.class).setup().get();
		idle();
		select(R.id.vtb_Selectpoint, 1);
		assertEquals("6189412", text(R.id.vtb_X));
		assertEquals("", text(R.id.vtb_UMC));
		select(R.id.vtb_SelectKNP, 1);
		assertEquals("", text(R.id.vtb_PC));
	}

	@Test
	public void b4_presetSetsChargeZoneAndCap() {
		// Preset position 4 sets charge 2, K 1 and cap 2 together.
		select(R.id.vtb_Sel_BallVar, 4);
		assertEquals(2, ((Spinner) a.findViewById(R.id.vtb_Sel_Zar)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) a.findViewById(R.id.vtb_Sel_K)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) a.findViewById(R.id.vtb_Sel_Zagl)).getSelectedItemPosition());
	}

	@Test
	public void b5_calculatePrintsTheFiringData() {
		select(R.id.vtb_Selectpoint, 1);
		select(R.id.vtb_SelectKNP, 1);
		click(R.id.vtb_BtCalculate);
		String res = text(R.id.vtb_res);
		assertTrue(res, res.startsWith("Бал. вар.: 3  K1:2  без колп.\nЗаряд Второй Пр. "));
		assertTrue(res, res.contains("ОН, левее 04-") && res.contains("Угломер: 00-"));
		assertTrue(res, res.contains("---- Цель ----\nДт: 9271  ДУ05-65"));
		assertTrue(res, res.contains("---- С КНП---- ") && res.contains("ПС = "));
		// The charge spinner started at 0 and is set to 3 by the calculation.
		assertEquals(3, ((Spinner) a.findViewById(R.id.vtb_Sel_Zar)).getSelectedItemPosition());
	}

	@Test
	public void b5_emptyBadAndOutOfTableInput() {
		// No target chosen: the result reports missing coordinates and the X field is flashed.
		click(R.id.vtb_BtCalculate);
		assertEquals("Нет координат цели", text(R.id.vtb_res));
		assertEquals(FLASH, background(a.findViewById(R.id.vtb_X)));

		((EditText) a.findViewById(R.id.vtb_X)).setText("6189412");
		((EditText) a.findViewById(R.id.vtb_NZ)).setText("08");
		((EditText) a.findViewById(R.id.vtb_Y)).setText("417378");
		// Zone 08 against the fire position's 07 is refused with a toast, not in the result line.
		click(R.id.vtb_BtCalculate);
		assertEquals("Зоны не совпадают", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.vtb_NZ)).setText("07");
		((EditText) a.findViewById(R.id.vtb_Y)).setText("412206");
		((EditText) a.findViewById(R.id.vtb_X)).setText("6182718");
		// This point is 1000 m due north of fire position 1 (6182718 − 6181718), too near for any
		// table.
		click(R.id.vtb_BtCalculate);
		assertEquals("Нет таблицы для этих данных", text(R.id.vtb_res));
	}

	/**
	 * Chooses the first post so the measure button is enabled, opens its dialog and returns it.
	 */
	AlertDialog measureDialog() {
		select(R.id.vtb_SelectKNP, 1);
		click(R.id.vtb_pgz);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void b6_measureFromThePostFillsTheTarget() {
		AlertDialog dialog = measureDialog();
		// With no range entered, the positive button leaves the dialog open and writes a prompt
		// into the result.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(dialog.isShowing());
		assertEquals("Введите дальность", text(R.id.vtb_res));

		a.azimuthEdit.setText("05");
		a.azimuthMinEdit.setText("65");
		a.umEdit.setText("0");
		a.umMinEdit.setText("05");
		a.distanceEdit.setText("3000");
		// From the post at 6183894, 414762, H 180, 3000 m at 565 of 6000 (33.9°) gives +2490 north
		// and +1673 east. Those give the X and Y shown. 5 of elevation over 3000 m adds about 15.7
		// m, giving 195.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("06186384", text(R.id.vtb_X));
		assertEquals("07", text(R.id.vtb_NZ));
		assertEquals("416435", text(R.id.vtb_Y));
		assertEquals("195", text(R.id.vtb_H));
	}

	@Test
	public void b7_rangeByOptic() {
		measureDialog();
		((ViewGroup) a.distanceEdit.getParent()).getChildAt(2).performClick();
		Dialog optic = ShadowDialog.getLatestDialog();
		optic.findViewById(R.id.WGT_Calc).performClick();
		idle();
		// An empty mils field is flashed.
		assertEquals(FLASH, background(optic.findViewById(R.id.WGT_mils)));

		((EditText) optic.findViewById(R.id.WGT_mils)).setText("10");
		((EditText) optic.findViewById(R.id.WGT_H)).setText("0.001");
		optic.findViewById(R.id.WGT_Calc).performClick();
		idle();
		// A height of 0.001 is refused and its field flashed.
		assertEquals(FLASH, background(optic.findViewById(R.id.WGT_H)));

		((EditText) optic.findViewById(R.id.WGT_H)).setText("1.7");
		optic.findViewById(R.id.WGT_Calc).performClick();
		// 1.7 m seen at 10 mils, with 6000 to a turn (one mil ≈ 1/954.9 rad), gives 1.7 × 954.9 /
		// 10 ≈ 162.
		assertEquals("162", a.distanceEdit.getText().toString());
	}

	@Test
	public void b8_b9_correctionsAndWrite() {
		select(R.id.vtb_Selectpoint, 1);
		click(R.id.vtb_BtCalculate);

		click(R.id.vtb_ShowPopr);
		AlertDialog popr = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(popr.isShowing());
		// The correction dialog's view is a ScrollView whose first child holds the report text.
		String report = ((TextView) ((ScrollView) shadowOf(popr).getView()).getChildAt(0)).getText().toString();
		assertTrue(report, report.startsWith("--- Дт: 9271м  Aт: 05-65  УМЦ: 5"));

		click(R.id.vtb_Write);
		// Writing shows a custom toast layout, so its text is read from text_in_toast.
		assertEquals("Сохранено", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_in_toast)).getText());
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The share subject joins the target number 11 and the fire position name, and the body
		// carries the same report.
		assertEquals("ВТБП 11  ОП-1", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(report));
	}

	@Test
	public void b10_fireTablePicture() {
		click(R.id.vtb_ShowParams);
		Dialog photo = ShadowDialog.getLatestDialog();
		assertTrue(photo.isShowing());
		ImageView image = (ImageView) ((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0);
		BitmapDrawable picture = (BitmapDrawable) image.getDrawable();
		// The fire table picture is taller than it is wide, and tapping it closes the dialog.
		assertTrue(picture.getBitmap().getHeight() > picture.getBitmap().getWidth());
		image.performClick();
		assertFalse(photo.isShowing());
	}

	@Test
	public void b11_clear() {
		// A non-zero preset first moves the other spinners, so the reset to 0 that follows is
		// seen.
		select(R.id.vtb_Sel_BallVar, 5);
		((TextView) a.findViewById(R.id.vtb_res)).setText("x");
		click(R.id.vtb_Clear);
		for (int id : new int[] {R.id.vtb_Sel_Zar, R.id.vtb_Sel_K, R.id.vtb_Sel_Zagl, R.id.vtb_Sel_BallVar})
			assertEquals(0, ((Spinner) a.findViewById(id)).getSelectedItemPosition());
		assertEquals("", text(R.id.vtb_res));
	}
}
