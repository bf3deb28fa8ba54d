// The start of CellTracker on this machine: Robolectric plays the device. It does the host's part
// (a GSM device on operator 310260 in a GSM cell, the stand-in server of MmapServer), starts the
// activity as Android would, and prints its eight text lines and its options menu.
// Run it with: mvn -q test -Dtest=CellTrackerLauncher
package com.example.myandroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class CellTrackerLauncher {
	static final int[] LINES = { R.id.txt_message_1, R.id.txt_message_2, R.id.txt_message_3, R.id.txt_message_4,
			R.id.txt_message_5, R.id.txt_message_6, R.id.txt_message_7, R.id.txt_message_8 };

	/** Sets the device's phone type, operator and cell, then starts CellTracker. */
	static ActivityController<CellTracker> start(int phoneType, String operator, CellLocation cell) throws Exception {
		MmapServer.start();
		ShadowTelephonyManager telephony = telephony();
		telephony.setPhoneType(phoneType);
		telephony.setNetworkOperator(operator);
		telephony.setNetworkOperatorName("Operator " + operator);
		telephony.setSimOperator(operator);
		telephony.setSimOperatorName("Operator " + operator);
		telephony.setCellLocation(cell);
		ActivityController<CellTracker> activity = Robolectric.buildActivity(CellTracker.class).create().start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static ShadowTelephonyManager telephony() {
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
	}

	static GsmCellLocation gsmCell(int lac, int cid) {
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(lac, cid);
		return cell;
	}

	static String line(CellTracker tracker, int number) {
		return ((TextView) tracker.findViewById(LINES[number - 1])).getText().toString();
	}

	@Test
	public void launch() throws Exception {
		CellTracker tracker = start(TelephonyManager.PHONE_TYPE_GSM, "310260", gsmCell(1234, 5678)).get();
		for (int number = 1; number <= LINES.length; number++) {
			System.out.println(line(tracker, number));
		}
		Menu menu = new RoboMenu(tracker);
		tracker.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("[menu] " + menu.getItem(i).getTitle());
		}
	}
}
