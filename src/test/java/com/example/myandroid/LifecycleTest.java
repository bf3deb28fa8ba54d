/*
 * Checks that pausing stops updates, unregisters the battery receiver and saves minTime,
 * minDistance and zoom in the activity preferences. A later fresh start must read these values
 * back. The test builds the ActivityController itself, rather than using Device.gsm, so it can
 * pause, stop and destroy the activity.
 */
package com.example.myandroid;

import static com.example.myandroid.CellTrackerLauncher.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	@Test
	public void pauseStopsAndSavesAndResumeRestoresAndRestarts() throws Exception {
		ActivityController<CellTracker> activity = CellTrackerLauncher.start(TelephonyManager.PHONE_TYPE_GSM, "310260",
				CellTrackerLauncher.gsmCell(1234, 5678));
		CellTracker tracker = activity.get();
		// Large Step and Long Time set 20 m and 10000 ms. These are the values the preferences
		// must hold after the pause.
		Device.click(tracker, tracker.menuLargeStep);
		Device.click(tracker, tracker.menuLongTime);

		activity.pause();
		Device.signal(true, "23 0 -113 -1 -1 -1 -1");
		assertEquals("Waiting for updates", line(tracker, 2));
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(battery));
		SharedPreferences prefs = tracker.getPreferences(0);
		assertEquals(10000, prefs.getInt("minTime", 0));
		assertEquals(20f, prefs.getFloat("minDistance", 0), 0f);
		assertEquals(tracker.mapView.getZoomLevel(), prefs.getInt("zoom", 0));

		// a later start of the app takes the saved values
		activity.stop().destroy();
		CellTracker later = Device.gsm();
		// The new activity asks for GPS updates with the saved 10000 ms and 20 m, and its menu
		// marks Long Time as chosen.
		assertTrue(MenuTest.requested(LocationManager.GPS_PROVIDER, 10000, 20f));
		assertEquals("Long Time 10000 msec *", MenuTest.title(later, later.menuLongTime));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(battery));
		Device.signal(true, "23 0 -113 -1 -1 -1 -1");
		PhoneStateTest.assertLine(later, 2, "GSM ASU 23 BER 0 ");
	}
}
