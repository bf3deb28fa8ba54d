// Stand-in for the Google Maps v1 add-on's MapView. No map tiles are drawn (the real view needs
// Google's map service): it is a plain grey area that keeps the center, zoom level, map mode and
// overlays the app sets.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	GeoPoint center;
	int zoomLevel = 1;
	private boolean satellite;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * Shows no zoom controls, unlike the add-on.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public boolean isSatellite() {
		return satellite;
	}

	public void setSatellite(boolean on) {
		satellite = on;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public GeoPoint getMapCenter() {
		return center;
	}
}
