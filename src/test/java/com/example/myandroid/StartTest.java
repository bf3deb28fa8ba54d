package com.example.myandroid;

import static com.example.myandroid.CellTrackerLauncher.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** Waits up to waitMs for the external IP page's answer to be logged. */
	static boolean externalIpLogged(long waitMs) throws InterruptedException {
		// The deadline is tested only after each look, so even a waitMs of 0 looks at least once.
		for (long end = System.currentTimeMillis() + waitMs;; Thread.sleep(20)) {
			if (ShadowLog.getLogsForTag("CellTracker").stream().anyMatch(l -> l.msg.equals("External IP 127.0.0.1"))) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
		}
	}

	@Test
	public void startShowsTheCellAndOperatorAndOpensTheCellFile() throws Exception {
		CellTracker tracker = Device.gsm();

		assertTrue(line(tracker, 1), line(tracker, 1).startsWith("GSM 0:1234:5678 (162E) (0)"));
		assertTrue(line(tracker, 6), line(tracker, 6).startsWith("MCC:MNC 310:260 Operator 310260"));
		List<String> rows = Device.file("cell_data");
		// This is the full 32-column header. Other tests read rows by these column positions.
		assertEquals("id,source,mUTC,c_dt,PSC,LAC,CID,Cdma_Lat,Cdma_Lon,s_dt,gsmSignalStrength,gsmBitErrorRate,"
				+ "EvDo_dBm,EvDo_SNR,EvDo_ECIO,lteSignalStrength,lteRsrp,lteRsrq,lteRssnr,lteCqi,n_dt,NetworkType,"
				+ "g_dt,Provider,Phone_Lat,Phone_Lon,Phone_Alt,Accuracy,Speed,Bearing,UsedSats,TrackedSats", rows.get(0));
		assertTrue(externalIpLogged(5000));
	}

	@Test
	public void startDoesNotWaitForTheExternalIpPage() throws Exception {
		System.setProperty("ip.hold", "true");
		try {
			Device.gsm();
			assertFalse(externalIpLogged(0));
		} finally {
			System.clearProperty("ip.hold");
		}
		assertTrue(externalIpLogged(5000));
	}

	@Test
	public void reflectedMethodsWithoutAResultAreLogged() {
		ReflectionHelper.invokeMethod("java.util.ArrayList", "clear", -1);
		ReflectionHelper.invokeMethod("java.util.ArrayList", "ensureCapacity", 4);

		// Both methods return void, and each is expected to be logged with the result shown as
		// null.
		assertEquals(List.of("java.util.ArrayList.clear() RESULT: null", "java.util.ArrayList.ensureCapacity(4) RESULT: null"),
				ShadowLog.getLogsForTag("Reflection").stream().map(l -> l.msg).collect(Collectors.toList()));
	}
}
