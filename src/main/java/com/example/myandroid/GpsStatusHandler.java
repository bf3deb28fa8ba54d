/*
 * Listens for GPS engine status events and keeps the tracker's satellite counts, time to first fix
 * and GPS log up to date. Start and stop events zero the counts, reset the fix and in-view
 * satellite state and clear the fix time. First-fix events record how long the fix took. Satellite
 * status events count the satellites, write a summary row and then one row per satellite to the
 * GPS log when it is open, and redraw the HUD only when a count has changed.
 */
package com.example.myandroid;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.util.Log;

final class GpsStatusHandler implements GpsStatus.Listener {
	final CellTracker tracker;

	GpsStatusHandler(CellTracker tracker) {
		this.tracker = tracker;
	}

	// Called to report changes in the GPS status.
	// The event is one of the result constants defined in GpsStatus.
	@Override
	public final void onGpsStatusChanged(int event) {
		GpsStatus status;

		// The status is fetched for every event, but only the first-fix and satellite cases read
		// it. Passing null asks the manager to allocate a new GpsStatus.
		status = tracker.locationManager.getGpsStatus(null);

		switch (event) {
			case GpsStatus.GPS_EVENT_STARTED:
				tracker.usedSatsCount = tracker.trackedSatsCount = 0;

				CellTracker.resetFixSats(tracker);
				CellTracker.resetSatsInView(tracker);

				// The time to first fix is in milliseconds. -1 means there has
				// been no fix since the engine started or stopped.
				tracker.timeToFirstFix = -1;

				final String msg = "GPS SL STARTED";

				CellTracker.logWarning(msg);

				if (tracker.gpsStream != null) {
					CellTracker.appendGpsRow(tracker, msg + "\n");
				}

				break;

			case GpsStatus.GPS_EVENT_STOPPED:
				tracker.usedSatsCount = tracker.trackedSatsCount = 0;

				CellTracker.resetFixSats(tracker);

				CellTracker.resetSatsInView(tracker);

				tracker.timeToFirstFix = -1;

				if (tracker.gpsStream != null) {
					CellTracker.appendGpsRow(tracker, "GPS SL STOPPED\n");
				}

				CellTracker.logWarning("GPS SL STOPPED");
				break;

			case GpsStatus.GPS_EVENT_FIRST_FIX:
				tracker.timeToFirstFix = status.getTimeToFirstFix();

				// Converts milliseconds to seconds, e.g. 2500 ms is logged as 2.5 sec.
				String msg3 = "GPS SL TimetoFirstFix " + (tracker.timeToFirstFix / 1000.0) + " sec";

				CellTracker.logWarning(msg3);

				if (tracker.gpsStream != null) {
					CellTracker.appendGpsRow(tracker, (msg3 + "\n"));
				}

				break;

			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:

				// Requires ACCESS_FINE_LOCATION permission.
				// Satellite status has changed: Extract the satellites vehicles information.

				String msgb;
				int prn;
				float snr;
				boolean almanac, ephemeris;
				int count = 0;
				int usedCount = 0;
				int almanacs = 0;
				int ephemerides = 0;
				float azi, ele;
				boolean used;

				Iterable<GpsSatellite> list = status.getSatellites();

				for (GpsSatellite sat : list) {
					if (sat.usedInFix()) {
						usedCount++;
					}

					if (sat.hasAlmanac()) {
						almanacs++;
					}

					if (sat.hasEphemeris()) {
						ephemerides++;
					}

					count++;
				}

				tracker.trackedSatsCount = count;
				tracker.usedSatsCount = usedCount;

				msgb = "GPS SL List of " + tracker.trackedSatsCount + " satellites (" + usedCount + " used in fix):";

				if (tracker.gpsStream != null) {
					CellTracker.appendGpsRow(tracker, msgb + "\n");
				}

				// The list is fetched again for a second pass because the summary row holding the
				// counts must be written before the per-satellite rows.
				list = status.getSatellites();

				for (GpsSatellite sat : list) {
					prn = sat.getPrn();
					snr = sat.getSnr();
					azi = sat.getAzimuth();
					ele = sat.getElevation();
					used = sat.usedInFix();
					almanac = sat.hasAlmanac();
					ephemeris = sat.hasEphemeris();

					// One-digit PRNs get an extra space so that PRN 7 and PRN 12 line up in the
					// log.
					msgb = (prn < 10) ? "GPS PRN  " : "GPS PRN ";
					msgb += prn + " A=" + CellTracker.yesNo(almanac) + " E=" + CellTracker.yesNo(ephemeris) + " U=" + CellTracker.yesNo(used);

					// A whole-number SNR prints as an int padded to two characters, e.g. 7.0
					// becomes " 7". A fractional SNR prints as the raw float.
					if (CellTracker.isWhole(snr)) {
						msgb += " SNR " + ((snr < 10f) ? " " : "") + (int) snr;
					} else {
						msgb += " SNR " + snr;
					}

					// Azimuths below 10 get two leading spaces and those below 100 get one, so
					// 5.0, 45.0 and 245.0 line up.
					msgb += " azi " + ((azi < 10f) ? " " : "") + ((azi < 100f) ? " " : "") + azi;
					msgb += " ele " + ((ele < 10f) ? " " : "") + ele;

					if (tracker.gpsStream != null) {
						CellTracker.appendGpsRow(tracker, msgb + "\n");
					}
				}

				if (almanacs > 0) {
					Log.e("GPS SL ", "" + almanacs + " have almanacs!");
				}

				if (ephemerides > 0) {
					Log.e("GPS SL ", "" + ephemerides + " have ephemeris!");
				}

				// viewSatsCount and fixSatsCount hold the counts last shown, so the HUD is redrawn
				// only when a count changes. They are updated after the redraw.
				if ((tracker.trackedSatsCount != tracker.viewSatsCount) || (tracker.usedSatsCount != tracker.fixSatsCount)) {
					CellTracker.updateHudView(tracker, false);

					tracker.viewSatsCount = tracker.trackedSatsCount;
					tracker.fixSatsCount = tracker.usedSatsCount;
				}

				break;
		}
	}
}
