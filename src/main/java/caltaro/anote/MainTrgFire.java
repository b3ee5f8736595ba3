/*
 * onCreate builds the coordinate fields and spinners and loads the stored points from shared
 * preferences into parallel lists. It then builds a TargetMapView, gives it the fire position and
 * asks the MapView for its map. The two convert buttons open a WGS or an MGRS dialog, which writes
 * into this screen's fields and band spinner. The dialogs receive the fields through setTargets,
 * and the tests read them directly.
 */
package caltaro.anote;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.maps.MapView;

import java.util.ArrayList;

import app.dialog.MgrsConvertDialog;
import app.dialog.WgsToKrdDialog;
import app.targetmap.TargetMapView;

import trbw.msta_note.R;

/**
 * Target map screen: hosts TargetMapView with the stored targets and fire position. In
 * dialogMode 1 the map fills the coordinate fields, in dialogMode 3 the offset fields.
 */
public class MainTrgFire extends Activity implements View.OnClickListener {

	/**
	 * The intent extra key. MainActivity sends 1 or 3, and a missing extra reads as 1.
	 */
	public static final String DIALOG_MODE = "dialogMode";
	// Half-width of the fire sector either side of the ON, in degrees.
	static final int SECTOR_HALF_WIDTH = 30;
	// The ranges of the fire tables, m.
	static final int RANGE_MAX = 20000;
	static final int RANGE_MIN = 3000;

	public int dialogMode;
	public int displayWidth, displayHeight;

	public EditText xCoordText, yCoordText, zoneText;
	public Spinner utmZoneSpinner;
	public Spinner northSouthSpinner, eastWestSpinner;
	public EditText northSouthDistanceText, eastWestDistanceText;

	/**
	 * Parallel lists: the same index in each list describes the same stored point, in stored
	 * order.
	 */
	public ArrayList<String> targetDescriptions = new ArrayList<String>();
	public ArrayList<String> targetNames = new ArrayList<String>();
	public ArrayList<Float> targetLatitudes = new ArrayList<Float>();
	public ArrayList<Float> targetLongitudes = new ArrayList<Float>();
	public ArrayList<String> targetWidths = new ArrayList<String>();
	public ArrayList<String> targetHeights = new ArrayList<String>();
	public ArrayList<String> targetAltLabels = new ArrayList<String>();
	public ArrayList<String> targetSubLabels = new ArrayList<String>();
	public ArrayList<String> targetExtraNotes = new ArrayList<String>();
	public ArrayList<Integer> targetNumbers = new ArrayList<Integer>();
	public ArrayList<Integer> targetMarkerTypes = new ArrayList<Integer>();

	TargetMapView targetMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_trg_fire);

		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		displayWidth = size.x;
		displayHeight = size.y;

		dialogMode = getIntent().getIntExtra(DIALOG_MODE, 1);

		xCoordText = findViewById(R.id.trg_X);
		zoneText = findViewById(R.id.trg_Zone);
		yCoordText = findViewById(R.id.trg_Y);
		utmZoneSpinner = spinner(R.id.trg_Band, R.array.UtmBands);
		northSouthSpinner = spinner(R.id.trg_NS, R.array.NS);
		eastWestSpinner = spinner(R.id.trg_WE, R.array.WE);
		northSouthDistanceText = findViewById(R.id.trg_NS_Dist);
		eastWestDistanceText = findViewById(R.id.trg_WE_Dist);
		findViewById(R.id.trg_WgsConvert).setOnClickListener(this);
		findViewById(R.id.trg_MgrsConvert).setOnClickListener(this);

		// Stored points under the keys Activity_VTBP.loadSettings reads.
		SharedPreferences prefs = getSharedPreferences(getResources().getString(R.string.Pref_FileName), MODE_PRIVATE);
		// Points holds the number of stored points. With no entry the loop runs zero times and the
		// lists stay empty.
		int count = prefs.getInt(getResources().getString(R.string.Points), 0);
		for (int i = 0; i < count; i++) {
			// Each key is a prefix plus the index, such as N0 or Lat0. A missing key gives an
			// empty string, 0 or 0f.
			targetNames.add(prefs.getString(String.format("N%d", i), ""));
			targetDescriptions.add(prefs.getString(String.format("Name%d", i), ""));
			targetLatitudes.add(prefs.getFloat(String.format("Lat%d", i), 0));
			targetLongitudes.add(prefs.getFloat(String.format("Lng%d", i), 0));
			targetWidths.add(prefs.getString(String.format("F%d", i), ""));
			targetHeights.add(prefs.getString(String.format("G%d", i), ""));
			targetMarkerTypes.add(prefs.getInt(String.format("Img%d", i), 0));
		}

		// The map view is built after the lists are filled. Through getMapAsync below, it is
		// called back once the map is ready.
		targetMap = new TargetMapView(this, 4);
		targetMap.loadFromHost();
		// An empty or blank FP_ON becomes -1. Any other value must parse as an integer.
		String on = prefs.getString("FP_ON", "").trim();
		// The fire position goes in with the sector half-width and the range limits. A fire
		// position that was never saved gives an empty name and coordinates 0, 0.
		targetMap.setTargetInfo(prefs.getString("FP_Name", ""), on.isEmpty() ? -1 : Integer.parseInt(on),
				SECTOR_HALF_WIDTH, RANGE_MAX, RANGE_MIN, prefs.getFloat("Lat_FP", 0), prefs.getFloat("Lng_FP", 0));
		((MapView) findViewById(R.id.trg_map)).getMapAsync(targetMap);
	}

	/**
	 * Binds a string-array resource to the spinner through the platform's simple item and dropdown
	 * layouts, and returns the spinner.
	 */
	Spinner spinner(int id, int entries) {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, entries, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinner = findViewById(id);
		spinner.setAdapter(adapter);
		return spinner;
	}

	@Override
	public void onClick(View v) {
		// Only the two convert buttons have this listener, so any other click is the MGRS button.
		if (v.getId() == R.id.trg_WgsConvert) {
			WgsToKrdDialog dialog = new WgsToKrdDialog(this, MainActivity.largeScreen, displayWidth);
			// Watch the argument order: here zone is second and y third, while MgrsConvertDialog
			// takes y second and zone third.
			dialog.setTargets(xCoordText, zoneText, yCoordText, utmZoneSpinner);
			dialog.showDialog();
		} else {
			MgrsConvertDialog dialog = new MgrsConvertDialog(this, MainActivity.largeScreen, displayWidth);
			dialog.setTargets(xCoordText, yCoordText, zoneText, utmZoneSpinner);
			dialog.showDialog();
		}
	}
}
