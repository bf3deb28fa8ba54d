package com.example.myandroid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

/** The device side of the tests: the phone, the GPS, the clock and the files the app writes. */
final class Device {
	/**
	 * get() drops the controller, so these devices cannot be paused or stopped; LifecycleTest
	 * calls start itself for that.
	 */
	static CellTracker gsm(String operator, int lac, int cid) throws Exception {
		return CellTrackerLauncher.start(TelephonyManager.PHONE_TYPE_GSM, operator, CellTrackerLauncher.gsmCell(lac, cid)).get();
	}

	static CellTracker gsm() throws Exception {
		// The tests' expected lines rest on these values, such as "0:1234:5678 (162E)", where
		// 0x162E is 5678.
		return gsm("310260", 1234, 5678);
	}

	static CellTracker cdma(int sid, int nid, int bid, int lat, int lon) throws Exception {
		return CellTrackerLauncher.start(TelephonyManager.PHONE_TYPE_CDMA, "310120", cdmaCell(sid, nid, bid, lat, lon)).get();
	}

	static CdmaCellLocation cdmaCell(int sid, int nid, int bid, int lat, int lon) {
		CdmaCellLocation cell = new CdmaCellLocation();
		// The setter takes bid, lat, lon, sid, nid, an order unlike this method's parameters.
		cell.setCellLocationData(bid, lat, lon, sid, nid);
		return cell;
	}

	static ShadowLegacyLocationManager gps() {
		return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	/** A signal strength as an older device reports it: its toString in the older form. */
	static void signal(boolean gsm, String values) {
		// Only isGsm and toString are overridden, so the app can read the values only from the
		// toString text.
		CellTrackerLauncher.telephony().setSignalStrength(new SignalStrength() {
			@Override
			public boolean isGsm() {
				return gsm;
			}

			@Override
			public String toString() {
				return "SignalStrength: " + values;
			}
		});
		idle();
	}

	/** A location fix, two seconds after the last, so that no update interval holds it back. */
	static void fix(String provider, double lat, double lon, String networkType) {
		wait(Duration.ofSeconds(2));
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAltitude(12);
		location.setAccuracy(5);
		location.setSpeed(1.5f);
		location.setBearing(90);
		// The wall time and the looper clock, which wait() just moved on, are both set so either
		// can date the fix.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		if (networkType != null) {
			Bundle extras = new Bundle();
			extras.putString("networkLocationType", networkType);
			location.setExtras(extras);
		}
		gps().simulateLocation(location);
		idle();
	}

	static void click(CellTracker tracker, int item) {
		shadowOf(tracker).clickMenuItem(item);
		idle();
	}

	static void idle() {
		// Runs only the tasks due now; wait() moves the paused clock on and runs what falls due in
		// that span.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void wait(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/** The newest file whose name starts with prefix ("cell_data", "gps_data"), as lines. */
	static List<String> file(String prefix) throws Exception {
		File[] files = dir().listFiles((d, name) -> name.startsWith(prefix));
		// Names carry the time to the second, so the last name is the newest only for files made a
		// second or more apart; no match throws.
		Arrays.sort(files);
		return Files.readAllLines(files[files.length - 1].toPath());
	}

	static File dir() {
		return new File(Environment.getExternalStorageDirectory(), "CellTracker");
	}

	static String[] lastRow() throws Exception {
		List<String> rows = file("cell_data");
		// The -1 limit keeps trailing empty fields, so indexes line up with the header.
		return rows.get(rows.size() - 1).split(",", -1);
	}

	/** Runs the action and answers the status it exits with, or null when it does not exit. */
	static Integer exitStatus(Runnable action) {
		// As a SecurityException, Exit counts as checkExit refusing, so System.exit throws it
		// instead of ending the JVM.
		class Exit extends SecurityException {
			final int status;

			Exit(int status) {
				this.status = status;
			}
		}
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		try {
			action.run();
			return null;
		} catch (Exit exit) {
			return exit.status;
		} finally {
			// Runs even when the action throws; it leaves no manager at all, not whatever was set
			// before.
			System.setSecurityManager(null);
		}
	}
}
