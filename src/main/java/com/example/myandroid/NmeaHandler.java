/*
 * Hands each raw NMEA sentence to the tracker's parser, first logging it with its timestamp when
 * the GPS log is open.
 */
package com.example.myandroid;

import android.location.GpsStatus;

final class NmeaHandler implements GpsStatus.NmeaListener {
	final CellTracker tracker;

	NmeaHandler(CellTracker tracker) {
		this.tracker = tracker;
	}

	//
	// Callback invoked with raw NMEA sentence strings from the GPS receiver.
	//
	@Override
	public final void onNmeaReceived(long timestamp, String nmeaSentence) {
		String nmeaText = "NMEA " + timestamp + " " + nmeaSentence;

		if (tracker.gpsStream != null) {
			// Carriage returns become spaces in the logged line.
			final String text = nmeaText.replace('\r', ' ');

			CellTracker.appendGpsRow(tracker, text);
		}

		CellTracker.parseNmeaSentence(tracker, nmeaSentence);
	}
}
