// Stand-in for the Google Maps v1 add-on's MapController: moves its MapView's center and zoom
// at once, with no animation.
package com.google.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
	}

	/**
	 * Unlike the add-on, which clamps the level, this stores any value.
	 */
	public int setZoom(int zoomLevel) {
		mapView.zoomLevel = zoomLevel;
		return zoomLevel;
	}
}
