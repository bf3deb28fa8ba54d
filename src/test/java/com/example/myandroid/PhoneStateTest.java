/*
 * Checks what CellTracker shows and logs for cell changes, signal strengths and data connection
 * changes on GSM and CDMA phones. assertLine is also used by the other tests; it puts the line's
 * full text in the failure message.
 */
package com.example.myandroid;

import static com.example.myandroid.CellTrackerLauncher.line;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateTest {
	static void assertLine(CellTracker tracker, int number, String start) {
		assertTrue(line(tracker, number), line(tracker, number).startsWith(start));
	}

	@Test
	public void gsmCellChangeLooksTheCellUpAndLogsIt() throws Exception {
		CellTracker tracker = Device.gsm();

		CellTrackerLauncher.telephony().setCellLocation(CellTrackerLauncher.gsmCell(1234, 5679));
		Device.idle();

		// The CID is shown in hex: 5679 is 0x162F, where the start cell 5678 is 0x162E.
		assertLine(tracker, 1, "GSM 0:1234:5679 (162F) (1)");
		assertLine(tracker, 7, "MMAP 37.78410 -122.40320 1200");
		List<String> rows = Device.file("cell_data");
		// Row 2 comes after the header and the start row. Splitting with -1 keeps trailing empty
		// fields, so the field count can match the header's. Column 6 is CID.
		String[] row = rows.get(2).split(",", -1);
		assertEquals("1", row[1]);
		assertEquals("5679", row[6]);
		assertEquals(rows.get(0).split(",").length, row.length);

		CellTrackerLauncher.telephony().setCellLocation(CellTrackerLauncher.gsmCell(1234, 9999));
		Device.idle();
		assertLine(tracker, 7, "MMAP CODE: 1 for 310:0:0:0");
	}

	@Test
	public void cdmaCellChangeShowsTheBaseStationAndLooksItUp() throws Exception {
		// 543960, -1762848 quarter seconds: 37.775 N, 122.42 W
		CellTracker tracker = Device.cdma(4153, 12, 3021, 543960, -1762848);

		// bid 3021 is 0x0BCD in hex.
		assertLine(tracker, 1, "CDMA 4153:12:3021 (0BCD) (0)");
		assertLine(tracker, 6, "BASE 37.77500 -122.42000");
		assertLine(tracker, 7, "MMAP 40.74840 -73.98570 1500");
		String[] row = Device.lastRow();
		assertEquals("1", row[1]);
		// Columns 4 to 8 hold sid, nid and bid, then the base station's latitude and longitude in
		// degrees.
		assertArrayEquals(new String[] { "4153", "12", "3021", "37.775", "-122.42" }, Arrays.copyOfRange(row, 4, 9));
	}

	@Test
	public void twoDigitMncIsRead() throws Exception {
		CellTracker tracker = Device.gsm("26201", 4711, 20815);

		// Worked example: operator "26201" splits into MCC 262 and MNC 01, which is shown as 001.
		assertLine(tracker, 6, "MCC:MNC 262:001");
		assertLine(tracker, 7, "MMAP 52.52001 13.40495 700");
	}

	@Test
	public void signalStrengthIsReadByPositionUpToTheFirstBadToken() throws Exception {
		CellTracker tracker = Device.gsm();

		// Values are taken by position: 23 and 3 give ASU and BER, and 20, -95, -9, 12 and 10 fill
		// the LTE line.
		Device.signal(true, "23 3 -113 -1 -1 -1 -1 20 -95 -9 12 10 gsm|lte");
		assertLine(tracker, 2, "GSM ASU 23 BER 3");
		assertLine(tracker, 6, "LTE SS 20 dBm -95  -9 12 CQI 10");
		assertEquals("2", Device.lastRow()[1]);

		// The "x" in the second token stops parsing. The ASU of 17 before it is taken, while BER
		// keeps 3 and the LTE values stay as they were.
		Device.signal(true, "17 x -113 -1 -1 -1 -1 30 -80 -7 11 9 gsm|lte");
		assertLine(tracker, 2, "GSM ASU 17 BER 3");
		assertLine(tracker, 6, "LTE SS 20 dBm -95");

		Device.signal(true, "5 1 -113 -1 -1 -1");
		assertLine(tracker, 2, "GSM ASU 17 BER 3");
	}

	@Test
	public void cdmaSignalShowsCdmaAndEvdo() throws Exception {
		CellTracker tracker = Device.cdma(4153, 12, 3021, 543960, -1762848);

		// The EcIo values are in tenths: -70 is shown as -7 and -65 as -6.5.
		Device.signal(false, "99 0 -75 -70 -80 -65 8 -1 -1 -1 -1 -1 cdma");

		assertLine(tracker, 2, "CDMA dBm -75  EcIo -7");
		assertLine(tracker, 3, "EvDo dBm -80  SNR 8 EcIo -6.5 UNKNOWN");
	}

	@Test
	public void dataConnectionChangeIsToastedAndLogged() throws Exception {
		Device.gsm();

		// In TelephonyManager, 2 is DATA_CONNECTED and 13 is NETWORK_TYPE_LTE. The row gets source
		// 3 and "LTE" in the NetworkType column (21).
		CellTrackerLauncher.telephony().getListener().onDataConnectionStateChanged(2, 13);

		assertEquals("DATA connected LTE", ShadowToast.getTextOfLatestToast());
		String[] row = Device.lastRow();
		assertEquals("3", row[1]);
		assertEquals("LTE", row[21]);
	}
}
