// Stand-in for the GpsStatus and NMEA listener API of older Android, which the host (Robolectric
// on SDK 35) refuses: it keeps GpsStatus.Listener and GpsStatus.NmeaListener registrations as
// older Android did, lets a run deliver status events and NMEA sentences to them, and answers
// getGpsStatus from the GnssStatus and time to first fix that the run sets.
package com.example.myandroid;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

@Implements(LocationManager.class)
public class ShadowLegacyLocationManager extends ShadowLocationManager {
	private final Set<GpsStatus.Listener> statusListeners = new LinkedHashSet<GpsStatus.Listener>();
	private final Set<GpsStatus.NmeaListener> nmeaListeners = new LinkedHashSet<GpsStatus.NmeaListener>();
	private GnssStatus gnssStatus = new GnssStatus.Builder().build();
	private int timeToFirstFix;

	@Implementation
	@Override
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		statusListeners.add(listener);
		return true;
	}

	@Implementation
	@Override
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		statusListeners.remove(listener);
	}

	@Implementation
	protected boolean addNmeaListener(GpsStatus.NmeaListener listener) {
		nmeaListeners.add(listener);
		return true;
	}

	@Implementation
	protected void removeNmeaListener(GpsStatus.NmeaListener listener) {
		nmeaListeners.remove(listener);
	}

	@Implementation
	protected GpsStatus getGpsStatus(GpsStatus status) {
		// The status passed in is ignored and a new one is always returned; Android fills in and
		// returns a non-null status that it is given.
		return GpsStatus.create(gnssStatus, timeToFirstFix);
	}

	/** Sets what getGpsStatus answers from now on. */
	public void setGpsStatus(GnssStatus status, int timeToFirstFixMillis) {
		gnssStatus = status;
		timeToFirstFix = timeToFirstFixMillis;
	}

	/** Delivers a GpsStatus event (GPS_EVENT_STARTED and so on) to each status listener. */
	public void sendGpsStatusEvent(int event) {
		for (GpsStatus.Listener listener : new ArrayList<GpsStatus.Listener>(statusListeners)) {
			listener.onGpsStatusChanged(event);
		}
	}

	/** Delivers an NMEA sentence to each NMEA listener. */
	public void sendNmeaSentence(long timestamp, String sentence) {
		for (GpsStatus.NmeaListener listener : new ArrayList<GpsStatus.NmeaListener>(nmeaListeners)) {
			listener.onNmeaReceived(timestamp, sentence);
		}
	}
}
