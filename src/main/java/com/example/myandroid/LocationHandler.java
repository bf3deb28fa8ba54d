package com.example.myandroid;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.maps.GeoPoint;

//
// GPS/Network Event Handlers
//
final class LocationHandler implements LocationListener {
	final CellTracker tracker;

	LocationHandler(CellTracker tracker) {
		this.tracker = tracker;
	}

	/**
	 * Called when the location has changed.
	 * <p>
	 * <p>
	 * There are no restrictions on the use of the supplied Location object.
	 * 
	 * @param newLocation The new location, as a Location object.
	 */
	@Override
	public final void onLocationChanged(Location newLocation) {
		final String provider;
		boolean haveFix;

		provider = newLocation.getProvider();
		haveFix = false;

		// Only the GPS provider counts as a fix. Every other provider is treated as a network
		// fallback.
		if (provider.compareTo(LocationManager.GPS_PROVIDER) == 0) {
			haveFix = true;
		}

		Bundle extras = newLocation.getExtras();

		// Both extras fields are cleared first, so values from an earlier location never carry
		// over when the bundle is missing or empty.
		tracker.networkLocationSource = null;

		tracker.networkLocationType = null;

		if (extras != null) {
			int count;
			count = extras.size();

			if (count > 0) {
				CellTracker.logError("EXTRA BUNDLE for " + provider + " " + extras + " size " + count + " keySet " + extras.keySet());

				tracker.networkLocationType = extras.getString("networkLocationType");
				tracker.networkLocationSource = extras.getString("networkLocationSource");

				// Only the exact type "wifi" sets wifiFix, which later selects record code 5.
				tracker.wifiFix = "wifi".equals(tracker.networkLocationType);

				// GPS SL networkLocTyp wifi networkLocSrc wps
				// GPS SL networkLocTyp cell networkLocSrc cps

				CellTracker.logError("bWiFi " + tracker.wifiFix + " networkLocationType " + tracker.networkLocationType + " networkLocatonSource " + tracker.networkLocationSource);
			}
		} else {
			CellTracker.logWarning("EXTRA BUNDLE for Provider " + provider + " is NULL");
		}

		// The check below compares this wall clock time with the previous GPS fix's own timestamp.
		// hasAltitude is true only while the last accepted fix came from GPS, so network fixes
		// within 100 s of it are dropped.
		tracker.utcTime = System.currentTimeMillis();

		// Ignore a network location fix that arrives soon after a GPS fix.

		if (!haveFix && tracker.hasAltitude && ((tracker.utcTime) < (tracker.lastGpsTime + (100 * 1000)))) {
			CellTracker.logInfo("Got fallback update soon after preferred update, ignoring");
			return;
		}

		tracker.providerName = provider;
		tracker.hasAltitude = haveFix;

		tracker.lastGpsTime = newLocation.getTime();

		CellTracker.logInfo("mTime " + tracker.utcTime + " gTime " + tracker.lastGpsTime + " for " + provider + " (" + (tracker.lastGpsTime - tracker.utcTime) + ")");

		//
		// mTime 1360098388506 gTime 1360098377000 for network (-11506)
		// mTime 1360098269442 gTime 1360098268000 for gps (-1442)

		// location methods

		tracker.latitude = newLocation.getLatitude();
		tracker.longitude = newLocation.getLongitude();

		// Rounding to microdegrees and dividing back keeps the double and int forms equal. For
		// example, 52.5200066 becomes 52520007 and then 52.520007.
		tracker.latMicro = (int) Math.round(tracker.latitude * 1e6);
		tracker.lonMicro = (int) Math.round(tracker.longitude * 1e6);

		// the ints get rounded and the values match
		tracker.latitude = tracker.latMicro / 1e6;
		tracker.longitude = tracker.lonMicro / 1e6;

		tracker.altitude = newLocation.getAltitude();

		tracker.gpsRadius = newLocation.getAccuracy();

		tracker.speed = newLocation.getSpeed();

		tracker.azimuth = newLocation.getBearing();

		// Speed is kept to three decimals and bearing to one, so 12.34567 becomes 12.346.
		tracker.speed = (float) (Math.round(tracker.speed * 1000f) / 1000.0);
		tracker.azimuth = (float) (Math.round(tracker.azimuth * 10f) / 10.0);

		if (haveFix && (tracker.gpsStream != null)) {
			String msg;
			msg = "GPS LL "
					+ tracker.lastGpsTime
					+ " "
					+ tracker.latitude + " " + tracker.longitude + " " + tracker.altitude + " " + tracker.gpsRadius
					+ " " + tracker.speed + " " + tracker.azimuth;

			msg += "\n";

			CellTracker.appendGpsRow(tracker, msg);
		}

		// default to somewhere near, we need a google map marker
		if (haveFix || (tracker.targetCenter == null)) {
			// Any GPS fix moves the target. A network fix sets it only when no target exists yet.
			tracker.targetCenter = new GeoPoint(tracker.latMicro, tracker.lonMicro);
		}

		String t;

		if (!haveFix) {
			t = (tracker.networkLocationType == null) ? "NETWORK" : tracker.networkLocationType.toUpperCase();

			CellTracker.logError(t + " " + tracker.latitude + " " + tracker.longitude + " R " + tracker.gpsRadius + " dT " + (tracker.lastGpsTime - tracker.utcTime));
		}

		CellTracker.updateLocationView(tracker);

		CellTracker.updateHudView(tracker, true);

		CellTracker.updateCellView(tracker, false);

		if (tracker.cellStream != null) {
			// Record codes are 4 for GPS, 5 for a wifi network fix and 6 for any other network
			// fix.
			int code = haveFix ? 4 : (tracker.wifiFix ? 5 : 6);
			CellTracker.appendCellRow(tracker, code);
		}

		if (tracker.autoCenter) {
			tracker.recenterMap();
		}
	}

	// Called when the provider is disabled by the user.
	@Override
	public final void onProviderDisabled(String provider) {
		CellTracker.logDebug(provider + " disabled");
		tracker.providerName = "none";

		tracker.altitude = tracker.longitude = tracker.latitude = 0.0;
		tracker.azimuth = tracker.speed = 0f;
		tracker.gpsRadius = 0f;
		// Zeroing lastGpsTime lifts the 100 s suppression, so the next network fix is accepted.
		tracker.lastGpsTime = 0;

		CellTracker.resetLatSpinner(tracker);
	}

	// Called when the provider is enabled by the user.
	@Override
	public final void onProviderEnabled(String provider) {
		CellTracker.logDebug(provider + " enabled");
	}

	// Called when the provider status changes.
	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		String msg;
		msg = provider + " " + "status: " + CellTracker.providerStatusName(status) + " " + status;

		CellTracker.logDebug(msg);
	}
}
