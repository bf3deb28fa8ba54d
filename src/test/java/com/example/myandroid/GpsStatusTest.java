package com.example.myandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.GnssStatus;
import android.location.GpsStatus;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GpsStatusTest {
	@Test
	public void engineEventsAndSatellitesAreLogged() throws Exception {
		CellTracker tracker = Device.gsm();
		ShadowLegacyLocationManager gps = Device.gps();

		gps.sendGpsStatusEvent(GpsStatus.GPS_EVENT_STARTED);
		// The status must be set before FIRST_FIX so that 12345 ms is read as "12.345 sec". Of the
		// two satellites only PRN 7 is used in the fix, which gives "S 1/2" and "(1 used in fix)".
		gps.setGpsStatus(new GnssStatus.Builder()
				.addSatellite(GnssStatus.CONSTELLATION_GPS, 7, 35f, 45f, 90f, true, true, true, false, 0f, false, 0f)
				.addSatellite(GnssStatus.CONSTELLATION_GPS, 17, 20.5f, 5f, 120f, false, true, false, false, 0f, false, 0f)
				.build(), 12345);
		gps.sendGpsStatusEvent(GpsStatus.GPS_EVENT_FIRST_FIX);
		gps.sendGpsStatusEvent(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
		assertTrue(CellTrackerLauncher.line(tracker, 5).contains("S 1/2 "));
		gps.sendGpsStatusEvent(GpsStatus.GPS_EVENT_STOPPED);

		assertEquals(Arrays.asList("GPS SL STARTED", "GPS SL TimetoFirstFix 12.345 sec",
				"GPS SL List of 2 satellites (1 used in fix):",
				"GPS PRN  7 A=Y E=Y U=Y SNR 35 azi  90.0 ele 45.0",
				"GPS PRN 17 A=Y E=N U=N SNR 20.5 azi 120.0 ele  5.0",
				"GPS SL STOPPED"), Device.file("gps_data"));
	}

	@Test
	public void nmeaSentencesAreLoggedAndCounted() throws Exception {
		CellTracker tracker = Device.gsm();
		ShadowLegacyLocationManager gps = Device.gps();

		// Field 7 of the GGA sentence, "08", gives 8 fix satellites, and field 3 of the GSV
		// sentence gives 11 in view. In the third sentence that field is "x9", which fails to
		// parse and must leave the 8 in place.
		gps.sendNmeaSentence(1000, "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47\r\n");
		gps.sendNmeaSentence(2000, "$GPGSV,3,1,11,01,40,083,46,02,17,308,41,12,07,344,39,14,22,228,45*75\r\n");
		gps.sendNmeaSentence(3000, "$GPGGA,123520,4807.038,N,01131.000,E,1,x9,0.9,545.4,M,46.9,M,,*47\r\n");

		assertEquals(8, tracker.gpsFixSats);
		assertEquals(11, tracker.gpsSatsInView);
		assertTrue(ShadowLog.getLogsForTag("NMEA").stream().anyMatch(l -> l.msg.startsWith("FAILED PARSING")));
		assertEquals("NMEA 1000 $GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47 ",
				Device.file("gps_data").get(0));
	}
}
