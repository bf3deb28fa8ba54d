/*
 * Checks how CellTracker reacts to battery broadcasts. send hands each intent to the application
 * and then drains the main looper, and battery builds an ACTION_BATTERY_CHANGED intent from raw
 * extras. One test reads the battery text line. The other sends four kinds of trouble and expects,
 * for each one, a toast, a halt to updates and an exit with status 0 about two seconds later.
 * ACTION_BATTERY_OKAY must then bring signal updates back.
 */
package com.example.myandroid;

import static com.example.myandroid.CellTrackerLauncher.line;
import static com.example.myandroid.PhoneStateTest.assertLine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.BatteryManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {
	static void send(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// Draining the looper makes the receivers run before the caller asserts anything.
		Device.idle();
	}

	static Intent battery(int level, int scale, int health, int millivolts, int tenthsCelsius) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_HEALTH, health)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, millivolts).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
	}

	@Test
	public void batteryStateIsShown() throws Exception {
		CellTracker tracker = Device.gsm();

		send(battery(45, 50, BatteryManager.BATTERY_HEALTH_GOOD, 4123, 312));

		assertLine(tracker, 8, "BAT 90% 4.123 V 31.2 C Li-ion ");
	}

	@Test
	public void batteryTroubleStopsTrackingAndExitsTwoSecondsLaterUntilItIsOkay() throws Exception {
		CellTracker tracker = Device.gsm();
		int good = BatteryManager.BATTERY_HEALTH_GOOD;
		// The four troubles are a 12% charge, overheat health, a 52.0 C temperature and the bare
		// low-battery broadcast. reasons holds the toast text for each one at the same index.
		Intent[] troubles = { battery(12, 100, good, 3600, 300),
				battery(80, 100, BatteryManager.BATTERY_HEALTH_OVERHEAT, 3600, 300),
				battery(80, 100, good, 3600, 520), new Intent(Intent.ACTION_BATTERY_LOW) };
		String[] reasons = { "Battery low (12% 3.6 V)", "Battery overheat (30.0 C)", "Battery too hot (52.0 C)",
				"Battery low" };

		for (int i = 0; i < troubles.length; i++) {
			send(troubles[i]);
			assertEquals("Exiting: " + reasons[i], ShadowToast.getTextOfLatestToast());
			String signalLine = line(tracker, 2);
			Device.signal(true, (40 + i) + " 0 -113 -1 -1 -1 -1");
			assertEquals(signalLine, line(tracker, 2));
			// The exit is timed: none has happened by 1.9 s, and status 0 has come by 2.1 s.
			assertNull(Device.exitStatus(() -> Device.wait(Duration.ofMillis(1900))));
			assertEquals(Integer.valueOf(0), Device.exitStatus(() -> Device.wait(Duration.ofMillis(200))));
			assertNull(tracker.cellStream);
			assertNull(tracker.gpsStream);

			send(new Intent(Intent.ACTION_BATTERY_OKAY));
			assertEquals("Battery OKAY", ShadowToast.getTextOfLatestToast());
			Device.signal(true, (40 + i) + " 0 -113 -1 -1 -1 -1");
			assertLine(tracker, 2, "GSM ASU " + (40 + i) + " ");
		}
	}
}
