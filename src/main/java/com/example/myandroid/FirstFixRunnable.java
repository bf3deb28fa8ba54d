package com.example.myandroid;

// centers the map on the current location and restores the configured zoom level
final class FirstFixRunnable implements Runnable {
	final CellTracker tracker;

	FirstFixRunnable(CellTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public final void run() {
		tracker.mapController.animateTo(tracker.myLocationOverlay.getMyLocation());

		// lastZoomLevel caches the current zoom, and setZoom runs only when it differs from zoomLevel.
		tracker.lastZoomLevel = tracker.mapView.getZoomLevel();

		if (tracker.lastZoomLevel != tracker.zoomLevel) {
			tracker.mapController.setZoom(tracker.zoomLevel);
			CellTracker.logInfo("Adjusting zoom " + tracker.lastZoomLevel + " -> " + tracker.zoomLevel);
			tracker.lastZoomLevel = tracker.zoomLevel;
		}
	}
}
