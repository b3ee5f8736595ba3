/*
 * Tests MainTrgFire and TargetMapView against the GoogleMap under stubs, which records what is
 * added instead of drawing it. A test commits Seed preferences, builds the screen with a
 * DIALOG_MODE, and drains the main looper so the posted map-ready callback runs. It then counts
 * markers and shapes in the map's public lists, skipping removed ones. Taps are simulated by
 * calling the stored click listeners directly, and camera moves through moveCamera.
 */
package caltaro.anote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.Sk42Coordinates;
import app.targetmap.TargetMapView;
import trbw.msta_note.R;

@RunWith(RobolectricTestRunner.class)
public class TargetMapTest {
	MainTrgFire screen;
	GoogleMap map;

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	ActivityController<MainTrgFire> controller(int dialogMode) {
		// The mode travels in the intent, so each call builds a fresh screen.
		return Robolectric.buildActivity(MainTrgFire.class, new Intent().putExtra(MainTrgFire.DIALOG_MODE, dialogMode));
	}

	void open(int dialogMode) {
		screen = controller(dialogMode).setup().get();
		// Without this the map-ready callback, which the map view posts to the main looper, has
		// not run and the map is still empty.
		idle();
		map = ((MapView) screen.findViewById(R.id.trg_map)).map;
	}

	Marker marker(String title) {
		// Removed markers stay in the list with their flag set, so they are skipped here; returns
		// null when no live marker has the title.
		for (Marker m : map.markers)
			if (!m.removed && title.equals(m.options.getTitle())) return m;
		return null;
	}

	/** What the marker's icon was made from: a Bitmap, or a drawable's id (zza is the SDK's getter). */
	static Object icon(Marker m) {
		return ObjectWrapper.unwrap(m.options.getIcon().zza());
	}

	<T> int shown(List<T> shapes) {
		int n = 0;
		for (T s : shapes)
			if (!(s instanceof Polyline ? ((Polyline) s).removed : s instanceof Circle ? ((Circle) s).removed : ((Polygon) s).removed)) n++;
		return n;
	}

	String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void c1_targetsFirePositionAndGrid() {
		Seed.prefs().putBoolean("ShowTrgNum", true).commit();
		open(1);
		// With ShowTrgNum on, a target's icon is built from a Bitmap, and its snippet joins the
		// name with F x G.
		assertTrue(icon(marker("11")) instanceof Bitmap);
		assertEquals("Цель 11  300x400", marker("11").options.getSnippet());
		Marker fp = marker("ОП-1");
		assertEquals(R.drawable.fp_marker, icon(fp));
		// FP_ON "10" is 1000 of 6000, which is 60°.
		assertEquals(60f, fp.options.getRotation(), 0);

		assertEquals(1, shown(map.polygons));
		assertEquals(5, map.polygons.get(0).options.getPoints().size());
		assertEquals(2, shown(map.circles));
		// The circles are ordered by the larger range first.
		assertEquals(20000, map.circles.get(0).options.getRadius(), 0);
		assertEquals(3000, map.circles.get(1).options.getRadius(), 0);
		// three direction lines and 41 grid lines each way
		assertEquals(85, shown(map.polylines));

		// Index 3 is the first grid line, after the three direction lines. (x + 500) % 1000 ≈ 500
		// accepts a point just above a whole kilometre and one just below it (999 gives 499),
		// within 2 m.
		LatLng corner = map.polylines.get(3).options.getPoints().get(0);
		Sk42Coordinates grid = new Sk42Coordinates(corner.latitude, corner.longitude, false, 0, 0);
		grid.convert();
		assertEquals(500, (grid.x + 500) % 1000, 2);
		assertEquals(500, (grid.y + 500) % 1000, 2);
	}

	@Test
	public void c1_typeMarkersAndUtmTwoKilometreGrid() {
		Seed.prefs().putInt("SysKrd", 2).putInt("MapGrid", 2).commit();
		open(1);
		assertEquals(R.drawable.marker2, icon(marker("11")));
		assertEquals(R.drawable.redmarker, icon(marker("12")));
		// In UTM with a 2 km grid there are 21 lines each way, plus the three direction lines.
		assertEquals(3 + 21 * 2, shown(map.polylines));
	}

	@Test
	public void c2_tapShowsOnePointWithCoordinates() {
		Seed.prefs().commit();
		open(1);
		// A tap at fire position 1's latitude and longitude shows its grid values back.
		map.clickListener.onMapClick(new LatLng(55.75, 37.6));
		assertTrue(text(R.id.map_lab), text(R.id.map_lab).startsWith("CK-42 X:6181718 Y: 07 412206\nШ:55.750000   Д:37.600000"));
		// A long tap moves the one point marker instead of adding a second.
		map.longClickListener.onMapLongClick(new LatLng(55.82, 37.68));
		assertTrue(text(R.id.map_lab).startsWith("CK-42 X:6189412 Y: 07 417378"));
		int points = 0;
		for (Marker m : map.markers)
			if (!m.removed && m.options.getTitle().startsWith("X:")) points++;
		assertEquals(1, points);
	}

	@Test
	public void c2_tapInUtm() {
		Seed.prefs().putInt("SysKrd", 2).commit();
		open(1);
		map.clickListener.onMapClick(new LatLng(55.75, 37.6));
		assertTrue(text(R.id.map_lab), text(R.id.map_lab).startsWith("UTM  N:6179143  E:412125  37U\n"));
	}

	void distanceMode() {
		// The button centres the camera on the first target (55.82) before the test moves it to
		// fire position 1. The stub calls the move listener inside moveCamera, and idle() runs
		// what that listener posts.
		screen.findViewById(R.id.OnDistGoogle).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.GoogleMap_TrgLoc).getVisibility());
		assertEquals(55.82, map.getCameraPosition().target.latitude, 1e-5);
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(55.75, 37.6), 17));
		idle();
	}

	@Test
	public void c3_distanceModeFillsCoordinates() {
		Seed.prefs().commit();
		open(1);
		distanceMode();
		String data = text(R.id.GoogleMap_CurrData);
		// Ю 7780 and З 5006 are the south and west legs; √(7780² + 5006²) ≈ 9251, which matches D
		// within the legs' rounding.
		assertTrue(data, data.startsWith("D: 9252м, Az: 35-45\nЮ: 7780м З: 5006м"));
		assertTrue(data, data.endsWith("\nX:6181718 Y: 07 412206"));
		assertEquals("6181718", screen.xCoordText.getText().toString());
		assertEquals("07", screen.zoneText.getText().toString());
		assertEquals("412206", screen.yCoordText.getText().toString());
	}

	@Test
	public void c3_distanceModeFillsUtmAndOffsets() {
		Seed.prefs().putInt("SysKrd", 2).commit();
		open(1);
		distanceMode();
		assertEquals("6179143", screen.xCoordText.getText().toString());
		assertEquals(16, screen.utmZoneSpinner.getSelectedItemPosition());

		// Mode 3 fills offsets instead of coordinates: the move to the south-west sets the first
		// spinner to 1 and the second to 0, with the same legs.
		open(3);
		distanceMode();
		assertEquals(1, screen.northSouthSpinner.getSelectedItemPosition());
		assertEquals("7780", screen.northSouthDistanceText.getText().toString());
		assertEquals(0, screen.eastWestSpinner.getSelectedItemPosition());
		assertEquals("5006", screen.eastWestDistanceText.getText().toString());
	}

	@Test
	public void c4_publicCallsForTheHost() {
		Seed.prefs().commit();
		// Only create() runs, so the track is set before the map exists and must be drawn once the
		// map arrives after resume.
		ActivityController<MainTrgFire> c = controller(1).create();
		screen = c.get();
		screen.targetMap.setTrack(new ArrayList<Float>(Arrays.asList(55.7f, 0f, 55.8f)),
				new ArrayList<Float>(Arrays.asList(37.5f, 0f, 37.7f)));
		c.start().resume().visible();
		idle();
		map = ((MapView) screen.findViewById(R.id.trg_map)).map;
		assertEquals(6f, map.polylines.get(0).options.getWidth(), 0);
		// The zero entries are dropped from the track, leaving two points.
		assertEquals(Arrays.asList(new LatLng(55.7f, 37.5f), new LatLng(55.8f, 37.7f)), map.polylines.get(0).options.getPoints());

		screen.targetMap.addKnpMarker("КНП-1", 55.77f, 37.64f);
		assertEquals(R.drawable.knp_marker, icon(marker("КНП-1")));
		screen.targetMap.clearKnpMarkers();
		assertEquals(null, marker("КНП-1"));
		// Adding and clearing a second time checks that clearing works after an earlier clear.
		screen.targetMap.addKnpMarker("КНП-1", 55.77f, 37.64f);
		screen.targetMap.clearKnpMarkers();
		assertEquals(null, marker("КНП-1"));

		screen.targetMap.clearAll();
		assertEquals(null, marker("11"));
		assertEquals(0, shown(map.polygons));

		// A zero second range leaves only one circle.
		screen.targetMap.setRanges(15000, 0);
		screen.targetMap.setSectorIndex(20);
		screen.targetMap.setAngleWidth(10);
		screen.targetMap.redrawOverlays();
		assertEquals(1, shown(map.circles));
		// Sector 20 is 2000 of 6000, which is 120°.
		assertEquals(120f, marker("ОП-1").options.getRotation(), 0);

		// Target info renames and moves the fire position marker and brings back the second
		// circle.
		screen.targetMap.setTargetInfo("ОП-2", 30, 15, 18000, 4000, 55.7, 37.55);
		screen.targetMap.redrawOverlays();
		assertEquals(55.7, marker("ОП-2").options.getPosition().latitude, 1e-9);
		assertEquals(2, shown(map.circles));

		screen.targetMap.addAllTargets();
		assertNotNull(marker("11"));
		screen.targetMap.clearAll();
		assertEquals(null, marker("11"));
	}

	@Test
	public void c1_mapReadyInAnotherModeHasNoHost() {
		Seed.prefs().commit();
		// Built straight from the application context in mode 1, with no MainTrgFire to host it.
		TargetMapView view = new TargetMapView(RuntimeEnvironment.getApplication(), 1);
		view.names = new ArrayList<String>();
		map = new GoogleMap();
		view.onMapReady(map);
		assertEquals(view, map.clickListener);
		// Without a host, onMapReady still registers the view for taps and centres the camera at
		// latitude 30.
		assertEquals(30, map.getCameraPosition().target.latitude, 0);
	}
}
