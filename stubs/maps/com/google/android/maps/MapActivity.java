// Stand-in for the Google Maps v1 add-on's MapActivity, which no registry serves: a plain
// Activity that hosts a MapView.
package com.google.android.maps;

import android.app.Activity;

/**
 * Unlike the add-on, declares no abstract isRouteDisplayed().
 */
public abstract class MapActivity extends Activity {
}
