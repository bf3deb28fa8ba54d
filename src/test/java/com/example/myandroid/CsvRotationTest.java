/*
 * Checks that the cell CSV file rotates. Rows 1 to 5001 all land in the first file, and the next
 * row goes to a new file that so far holds only its header.
 */
package com.example.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CsvRotationTest {
	@Test
	public void cellFileRotatesAfter5000Rows() throws Exception {
		Device.gsm(); // writes row 1
		PhoneStateListener listener = CellTrackerLauncher.telephony().getListener();
		SignalStrength signal = new SignalStrength();
		// The loop calls the listener directly, so rows 2 to 5000 are written without going
		// through the looper.
		for (int row = 2; row <= 5000; row++) {
			listener.onSignalStrengthsChanged(signal);
		}
		assertEquals(1, Device.dir().list((d, name) -> name.startsWith("cell_data")).length);
		Thread.sleep(1100); // the file names carry the time to the second

		listener.onSignalStrengthsChanged(signal);

		String[] cells = Device.dir().list((d, name) -> name.startsWith("cell_data"));
		Arrays.sort(cells);
		assertEquals(2, cells.length);
		// The older file sorts first. It holds 1 header line plus 5001 rows: the 5000 from before
		// plus the one just written.
		assertEquals(1 + 5001, Files.readAllLines(new File(Device.dir(), cells[0]).toPath()).size());
		List<String> fresh = Device.file("cell_data");
		assertEquals(1, fresh.size());
		assertTrue(fresh.get(0).startsWith("id,source,mUTC,"));
	}
}
