/*
 * onCreate measures the display, classifies the screen size and fixes the accent colour in static
 * fields, then wires the three buttons. onClick opens Activity_VTBP, or MainTrgFire with
 * DIALOG_MODE 1 or 3. The static fields hold real values only once this activity has been created,
 * so screens that read them, such as MainTrgFire reading largeScreen, depend on being opened from
 * here.
 */
package caltaro.anote;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import trbw.msta_note.R;

/**
 * The launcher. Sets the screen size and colours the other screens read, and opens them.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	public static int screenWidth;
	public static int screenHeight;
	public static boolean largeScreen;
	public static int accentColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		// The mask keeps only the size bits, so both the large and the xlarge buckets count as
		// large.
		largeScreen = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
		// The standard orange of the dialogs.
		accentColor = Color.rgb(255, 140, 0);

		findViewById(R.id.main_vtbp).setOnClickListener(this);
		findViewById(R.id.main_map_xy).setOnClickListener(this);
		findViewById(R.id.main_map_offsets).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_vtbp:
			startActivity(new Intent(this, Activity_VTBP.class));
			break;
		case R.id.main_map_xy:
			startActivity(new Intent(this, MainTrgFire.class).putExtra(MainTrgFire.DIALOG_MODE, 1));
			break;
		case R.id.main_map_offsets:
			startActivity(new Intent(this, MainTrgFire.class).putExtra(MainTrgFire.DIALOG_MODE, 3));
			break;
		}
	}
}
