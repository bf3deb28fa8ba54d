/*
 * Tests each options-menu action through Device.click, which drains the main looper after the
 * click. title prepares the menu into a RoboMenu and reads one item's title; a trailing "*" marks
 * the chosen option. requested looks through every location request the shadow manager has
 * recorded for one with the given interval and distance.
 */
package com.example.myandroid;

import static com.example.myandroid.CellTrackerLauncher.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.location.LocationManager;
import android.view.Menu;

import com.google.android.maps.GeoPoint;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	static String title(CellTracker tracker, int item) {
		Menu menu = new RoboMenu(tracker);
		tracker.onPrepareOptionsMenu(menu);
		return menu.findItem(item).getTitle().toString();
	}

	static boolean requested(String provider, long millis, float metres) {
		// Any earlier request counts, so a match does not prove that it is the latest one.
		return Device.gps().getLocationRequests(provider).stream()
				.anyMatch(r -> r.getIntervalMillis() == millis && r.getMinUpdateDistanceMeters() == metres);
	}

	@Test
	public void saveClosesBothFilesAndOpensNewOnes() throws Exception {
		CellTracker tracker = Device.gsm();
		// Sorted by name, the cell_data file comes before the gps_data file. So before[0] is the
		// cell file with one row, and before[1] is the empty GPS file.
		String[] before = Device.dir().list();
		Arrays.sort(before);
		Thread.sleep(1100); // the file names carry the time to the second

		Device.click(tracker, tracker.menuSave);

		assertTrue(ShadowToast.showedToast("Saved: " + Device.dir() + "/" + before[0] + " with 1 lines"));
		assertTrue(ShadowToast.showedToast("Saved: " + Device.dir() + "/" + before[1] + " with 0 lines"));
		// The saved cell file has its header plus one row, which makes 2 lines.
		assertEquals(2, Files.readAllLines(new File(Device.dir(), before[0]).toPath()).size());
		// The two saved files plus the two new ones.
		assertEquals(4, Device.dir().list().length);
		List<String> newCells = Device.file("cell_data");
		assertEquals(1, newCells.size());
		assertTrue(newCells.get(0).startsWith("id,source,mUTC,"));
	}

	@Test
	public void exitStopsTrackingSavesThePreferencesAndEnds() throws Exception {
		CellTracker tracker = Device.gsm();
		Device.click(tracker, tracker.menuLargeStep);

		// exitStatus traps System.exit, so a status of 0 shows that the Exit item ended the app.
		assertEquals(Integer.valueOf(0), Device.exitStatus(() -> Device.click(tracker, tracker.menuExit)));

		Device.signal(true, "23 0 -113 -1 -1 -1 -1");
		assertEquals("Waiting for updates", line(tracker, 2));
		SharedPreferences prefs = tracker.getPreferences(0);
		assertEquals(20f, prefs.getFloat("minDistance", 0), 0f);
		// minTime stays at 1000 because only the step was changed.
		assertEquals(1000, prefs.getInt("minTime", 0));
		assertTrue(prefs.contains("zoom"));
	}

	@Test
	public void mapModeAndCentringFollowTheMenu() throws Exception {
		CellTracker tracker = Device.gsm();

		Device.click(tracker, tracker.menuSatellite);
		assertTrue(tracker.mapView.isSatellite());
		assertEquals("Satellite *", title(tracker, tracker.menuSatellite));
		Device.click(tracker, tracker.menuMapView);
		assertFalse(tracker.mapView.isSatellite());
		assertEquals("Map View *", title(tracker, tracker.menuMapView));

		Device.click(tracker, tracker.menuDontCenter);
		assertEquals("Don't Center *", title(tracker, tracker.menuDontCenter));
		// the first fix centres the map and sets the saved zoom; later fixes leave it
		Device.fix(LocationManager.GPS_PROVIDER, 37.7749, -122.4194, null);
		Device.fix(LocationManager.GPS_PROVIDER, 37.8, -122.5, null);
		// The centre stays at the first fix even though a second fix arrived.
		assertEquals(new GeoPoint(37774900, -122419400), tracker.mapView.getMapCenter());
		assertEquals(16, tracker.mapView.getZoomLevel());

		Device.click(tracker, tracker.menuAutoCenter);
		// Auto Center moves the map to the latest fix: 37.8 becomes 37800000 microdegrees.
		assertEquals(new GeoPoint(37800000, -122500000), tracker.mapView.getMapCenter());
	}

	@Test
	public void stepAndTimeReRegisterLocationUpdates() throws Exception {
		CellTracker tracker = Device.gsm();

		Device.click(tracker, tracker.menuLargeStep);
		// Large Step registers for updates again with 20 m and the unchanged 1000 ms. Small Step
		// shows 2.0 m with no star.
		assertTrue(requested(LocationManager.GPS_PROVIDER, 1000, 20f));
		assertEquals("Large Step 20.0 m *", title(tracker, tracker.menuLargeStep));
		assertEquals("Small Step 2.0 m ", title(tracker, tracker.menuSmallStep));

		Device.click(tracker, tracker.menuLongTime);
		// After Long Time, the new 10000 ms interval and the kept 20 m appear on the network
		// provider as well.
		assertTrue(requested(LocationManager.NETWORK_PROVIDER, 10000, 20f));
		assertEquals("Long Time 10000 msec *", title(tracker, tracker.menuLongTime));
	}

	@Test
	@LooperMode(LooperMode.Mode.LEGACY) // delivers each broadcast as it is sent, as a device copies it then
	public void airplaneToggleBroadcastsOnAndOff() throws Exception {
		CellTracker tracker = Device.gsm();

		Device.click(tracker, tracker.menuAirplane);

		// Any earlier toast may read ON, but the latest must read OFF, so ON comes first.
		assertTrue(ShadowToast.showedToast("AIRPLANE MODE CHANGED ON"));
		assertEquals("AIRPLANE MODE CHANGED OFF", ShadowToast.getTextOfLatestToast());
	}
}
