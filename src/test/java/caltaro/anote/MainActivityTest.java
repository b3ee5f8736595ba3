/*
 * Starts MainActivity, checks the screen-size and colour statics it sets, and draws its window
 * into target/main_activity.png. It then clicks each menu button and checks the activity and
 * DIALOG_MODE of the intent it starts.
 */
package caltaro.anote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import trbw.msta_note.R;

/**
 * Native graphics are used so that drawing the decor view yields real pixels for the saved
 * picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/** A1; also the README's start: saves what the screen shows as target/main_activity.png. */
	@Test
	public void startsSetsStaticsAndOpensTheScreens() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(MainActivity.screenWidth > 0 && MainActivity.screenHeight > 0);
		assertTrue(MainActivity.accentColor != 0);

		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The path is relative to the working directory; if the target folder is absent,
		// FileOutputStream throws and the test fails.
		try (FileOutputStream out = new FileOutputStream("target/main_activity.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		activity.findViewById(R.id.main_vtbp).performClick();
		assertEquals(Activity_VTBP.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The two map buttons both open MainTrgFire, with modes 1 and 3; getIntExtra's default of
		// 0 would show that a mode was not sent.
		int[][] maps = {{R.id.main_map_xy, 1}, {R.id.main_map_offsets, 3}};
		for (int[] map : maps) {
			activity.findViewById(map[0]).performClick();
			// getNextStartedActivity consumes the intents in order, so each click's intent is read
			// right after it.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(MainTrgFire.class.getName(), intent.getComponent().getClassName());
			assertEquals(map[1], intent.getIntExtra(MainTrgFire.DIALOG_MODE, 0));
		}
	}
}
