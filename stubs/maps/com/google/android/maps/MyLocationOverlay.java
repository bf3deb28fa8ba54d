// Stand-in for the Google Maps v1 add-on's MyLocationOverlay. While enabled it follows the
// LocationManager's GPS and network providers, answers getMyLocation() with the last fix, and
// runs the runOnFirstFix runnables once the first fix is there. It draws nothing.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay extends Overlay implements LocationListener {
	private final LocationManager locationManager;
	private final List<Runnable> firstFixRunnables = new ArrayList<Runnable>();
	private GeoPoint myLocation;

	public MyLocationOverlay(Context context, MapView mapView) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean enableMyLocation() {
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
		return true;
	}

	public void disableMyLocation() {
		locationManager.removeUpdates(this);
	}

	public GeoPoint getMyLocation() {
		return myLocation;
	}

	/** Runs the runnable now when there is a fix, else on the first fix. */
	public boolean runOnFirstFix(Runnable runnable) {
		if (myLocation != null) {
			runnable.run();
		} else {
			firstFixRunnables.add(runnable);
		}
		// Always true here; the add-on returns false when the runnable was queued.
		return true;
	}

	@Override
	public void onLocationChanged(Location location) {
		myLocation = new GeoPoint((int) Math.round(location.getLatitude() * 1e6),
				(int) Math.round(location.getLongitude() * 1e6));
		for (Runnable runnable : firstFixRunnables) {
			runnable.run();
		}
		firstFixRunnables.clear();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
