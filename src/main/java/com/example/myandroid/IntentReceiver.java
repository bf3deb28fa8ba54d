/*
 * Reacts to battery, connectivity, power and airplane-mode broadcasts for the tracker. A
 * battery-changed intent is copied into the tracker's battery fields, turned into a percent, volts
 * and degrees Celsius, and shown. It is then checked against three shutdown conditions: level at
 * or below 12 percent, overheat health, or a temperature of 52 C or more. Each shutdown stops the
 * listeners, shows a toast and calls exitApp. A battery-low broadcast does the same, while
 * battery-okay restarts the listeners. Connectivity and airplane-mode changes are only logged or
 * toasted.
 */
package com.example.myandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

final class IntentReceiver extends BroadcastReceiver {
	final CellTracker tracker;

	IntentReceiver(CellTracker tracker) {
		this.tracker = tracker;
	}

	//
	// Handle battery, power, connectivity and airplane mode broadcasts
	//
	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action;

		action = intent.getAction();

		// The readable action name is worked out once and used as the prefix of the log lines
		// below.
		final String tag = CellTracker.intentActionName(action);

		if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {

			//
			// we can check in more valuable information here
			//
			tracker.batteryHealth = intent
					.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);

			tracker.batteryPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			tracker.batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

			tracker.batteryLevelRaw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// The scale is the maximum level, so the block below can turn
			// the raw level into a percent.
			tracker.batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

			if (tracker.batteryScale > 0) {
				// Integer division truncates, e.g. a raw 45 with a scale of 200 gives 22 percent.
				tracker.batteryLevel = (tracker.batteryLevelRaw * 100) / tracker.batteryScale;
			} else if ((tracker.batteryLevelRaw >= 0) && (tracker.batteryLevelRaw <= 100)) {
				tracker.batteryLevel = tracker.batteryLevelRaw;
			} else {
				tracker.batteryLevel = 50;
			}

			// The voltage extra is in millivolts, so 4150 becomes 4.15 V. The temperature below is
			// in tenths of a degree, so 315 becomes 31.5 C.
			tracker.batteryVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f;

			tracker.batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;

			tracker.batteryTechnology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

			CellTracker.logDebug(tag + " " + tracker.batteryLevel + "% " + tracker.batteryVoltage + " V " + tracker.batteryTemperature + " C " + tracker.batteryTechnology);

			CellTracker.updateBatteryView(tracker);

			CellTracker.logDebug(tag + " health: " + CellTracker.batteryHealthName(tracker.batteryHealth) + " status: " + CellTracker.batteryStatusName(tracker.batteryStatus) + " plugged: " + CellTracker.pluggedName(tracker.batteryPlugged));

			//
			// let's see if we can exit...
			//
			if (tracker.batteryLevel <= 12) {
				String msg;

				tracker.stopListeners();

				msg = "Battery low (" + tracker.batteryLevel + "% " + tracker.batteryVoltage + " V)";

				CellTracker.toast(tracker, msg);

				tracker.exitApp(msg);
			}

			//
			// if this works on every platform we will get messages here on overheat...
			//
			if (tracker.batteryHealth == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
				String msg;

				tracker.stopListeners();

				msg = "Battery overheat (" + tracker.batteryTemperature + " C)";

				CellTracker.toast(tracker, msg);

				tracker.exitApp(msg);
			}

			if (tracker.batteryTemperature >= 52f) {
				String msg;

				tracker.stopListeners();

				msg = "Battery too hot (" + tracker.batteryTemperature + " C)";

				CellTracker.toast(tracker, msg);

				tracker.exitApp(msg);
			}

			//
			// we ignore BATTERY_HEALTH_UNKNOWN (1), BATTERY_HEALTH_GOOD (2), BATTERY_HEALTH_DEAD (4),
			// BATTERY_HEALTH_OVER_VOLTAGE (5) BATTERY_HEALTH_UNSPECIFIED_FAILURE (6) and BATTERY_HEALTH_COLD (7)
			//

		} else if (action.equals(Intent.ACTION_BATTERY_LOW)) {
			String msg;

			tracker.stopListeners();

			msg = "Battery low";
			CellTracker.toast(tracker, msg);

			tracker.exitApp(msg);

		} else if (action.equals(Intent.ACTION_BATTERY_OKAY)) {
			String msg;

			msg = "Battery OKAY";
			CellTracker.toast(tracker, msg);

			tracker.startListeners();

		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			NetworkInfo netInfo;

			netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

			CellTracker.logError(tag + " " + CellTracker.netInfoText(netInfo));

		} else if (action.equals(Intent.ACTION_POWER_CONNECTED)
				|| action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
			// nothing to do on power connect/disconnect
		} else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
			// If the "state" extra is missing, airplane mode is recorded as off.
			tracker.airplaneModeOn = intent.getBooleanExtra("state", false);

			String txt = tag + " " + ((tracker.airplaneModeOn) ? "ON" : "OFF");

			CellTracker.toast(tracker, txt);

			CellTracker.logError(txt);
		} else {
			CellTracker.logWarning("onReceive: unknown broadcast action " + action);
		}
	}
}
