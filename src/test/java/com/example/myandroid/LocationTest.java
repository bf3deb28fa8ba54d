/*
 * Checks how fixes from the GPS and network providers reach the text lines, the gps_data file, the
 * source column of cell_data (index 1) and the map centre. It also checks that a network fix
 * arriving soon after a GPS fix is dropped, and that turning a provider off clears the location
 * columns.
 */
package com.example.myandroid;

import static com.example.myandroid.PhoneStateTest.assertLine;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.LocationManager;

import com.google.android.maps.GeoPoint;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
	@Test
	public void gpsFixIsShownLoggedAndMovesTheMap() throws Exception {
		CellTracker tracker = Device.gsm();

		Device.fix(LocationManager.GPS_PROVIDER, 37.7749, -122.4194, null);

		assertLine(tracker, 4, "GPS 37.77490 -122.41940 12 ");
		assertLine(tracker, 5, "R 5   vel 1.50 azi 90 ");
		assertTrue(Device.file("gps_data").get(0).matches("GPS LL \\d+ 37.7749 -122.4194 12.0 5.0 1.5 90.0"));
		// The source column holds 4 for a GPS fix, and 5 and 6 for wifi and cell network fixes.
		assertEquals("4", Device.lastRow()[1]);
		// GeoPoint takes microdegrees: 37.7749 × 1,000,000 = 37774900.
		assertEquals(new GeoPoint(37774900, -122419400), tracker.mapView.getMapCenter());
	}

	@Test
	public void networkFixesAreTypedIgnoredSoonAfterGpsAndClearedWithTheProvider() throws Exception {
		CellTracker tracker = Device.gsm();
		ShadowLocationManager locations = Device.gps();
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

		Device.fix(LocationManager.NETWORK_PROVIDER, 40.5, -74.5, "wifi");
		assertLine(tracker, 4, "WIFI 40.50000 -74.50000");
		assertEquals("5", Device.lastRow()[1]);
		Device.fix(LocationManager.NETWORK_PROVIDER, 40.25, -74.25, "cell");
		assertEquals("6", Device.lastRow()[1]);

		Device.fix(LocationManager.GPS_PROVIDER, 37.7749, -122.4194, null);
		Device.fix(LocationManager.NETWORK_PROVIDER, 40.5, -74.5, "cell");
		assertLine(tracker, 4, "GPS 37.77490");
		assertEquals("4", Device.lastRow()[1]);

		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Device.idle();
		// A data connection change writes a fresh row. Columns 23 to 25 are Provider, Phone_Lat
		// and Phone_Lon, and now hold "none", 0.0 and 0.0.
		CellTrackerLauncher.telephony().getListener().onDataConnectionStateChanged(2, 13);
		assertArrayEquals(new String[] { "none", "0.0", "0.0" }, Arrays.copyOfRange(Device.lastRow(), 23, 26));
	}
}
