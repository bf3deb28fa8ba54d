package com.example.myandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Enumeration;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class CellTracker extends MapActivity
{
	final static String[] spinnerFrames = { "|", "/", "-", "\\" };

	private static int connectTimeoutMs = 3000;
	private static int readTimeoutMs = 5000;
	int dataState;

	/** These define the filenames of the output files. */
	private String cellFileName;
	private String gpsFileName;

	/** Menu item definitions. */
	public final int menuSave = Menu.FIRST;
	public final int menuExit = Menu.FIRST + 1;

	public final int menuMapView = Menu.FIRST + 2;
	public final int menuSatellite = Menu.FIRST + 3;

	public final int menuAutoCenter = Menu.FIRST + 4;
	public final int menuDontCenter = Menu.FIRST + 5;

	public final int menuSmallStep = Menu.FIRST + 6;
	public final int menuLargeStep = Menu.FIRST + 7;

	public final int menuShortTime = Menu.FIRST + 8;
	public final int menuLongTime = Menu.FIRST + 9;

	public final int menuAirplane = Menu.FIRST + 10;

	/** initial GPS/GSM update interval (msec) */
	private int minTime = 1000;

	/** initial GPS/GSM update distnace (meters) */
	private float minDistance = 2;

	/** auto-center MapView on Location updates */
	boolean autoCenter = true;

	/** text view for cell info */
	TextView cellView = null;

	/** text view for signal strength info from both cdma and evdo */
	TextView signalView = null;
	TextView evdoView = null;

	/** text view for location info */
	TextView locationView = null;

	/** text view for all the extra information */
	TextView hudView = null;

	private TextView lteView = null;
	
	TextView mmapView = null;
	TextView batteryView = null;
	
	/** default message used in message displayer */
	private String defaultMessage = null;

	/** last message displayed in message displayer */
	private String lastMessage = null;

	/** grouping layout, used for adding the activity's views */
	private ViewGroup layoutMain = null;

	/** key/value pair preferences mechanism */
	private SharedPreferences prefs = null;

	/** telephony manager */
	private TelephonyManager telephony = null;

	/** are we listening to telephony updates? */
	private boolean telephonyListening = false;

	/** phone type: 0-none, 1-GSM, 2-CDMA */
	int phoneType = 0;

	/** GSM network operator */
	private String networkOperator = "";
	/** GSM network operator name */
	private String networkOperatorName = "";

	/** GSM SIM operator */
	private String simOperator = "";
	/** GSM SIM operator name */
	private String simOperatorName = "";

	/** Mobile Country Code */
	int mcc = -1;
	/** Mobile Network Code */
	int mnc = -1;

	/** SIM Country Code */
	private int simMcc = -1;
	/** SIM Network Code */
	int simMnc = -1;

	boolean isGsm = false;
	/** voice type from the signal strength: true for gsm|lte, false for cdma */
	boolean gsmVoice = false;
	boolean isBaseStationCoords = false;
	boolean haveCdma = false;
	boolean haveEvdo = false;
	boolean haveGsm = false;
	
	int cdmaSid = 0;
	int cdmaNid = 0;
	int cdmaBid = 0;

	/** last CDMA sid, nid and bid that were handled */
	int lastCdmaSid = 0;
	int lastCdmaNid = 0;
	int lastCdmaBid = 0;

	int cellCount = 0;
	int signalCount = 0;
	int netCount = 0;
	private int gpsCount = 0;
	
	/* base station Latitude in microdegrees */
	int baseLatMicro = Integer.MAX_VALUE;
	/* base station Longitude in microdegrees */
	int baseLonMicro = Integer.MAX_VALUE;

	int cdmaDbm = 0;
	int cdmaEcIo = 0;

	int gsmPsc = 0;
	int gsmLac = 0;
	int gsmCid = 0;
	int gsmDbm = 0;
	int gsmEcIo = 0;
	int gsmAsu = 0;
	int gsmBer = 0;

	/** last GSM lac and cid that were handled */
	int lastGsmLac = 0;
	int lastGsmCid = 0;

	int evdoDbm = 0;
	int evdoEcIo = 0;
	int evdoSnr = 0;

	boolean hasAltitude = false;
	boolean hasSpeed = false;

	private String localIp = null;
	private String externalIp = null;
	
	String voiceType = "";
	boolean hasPendingText = false;

	private ConnectivityManager connectivityManager = null;

	int lteSignal = -1;
	int lteRsrp = -1;
	int lteRsrq = -1;
	int lteRssnr = -1;
	int lteCqi = -1;
	/** an LTE reading is present */
	boolean hasLteReading = false;
	
	int networkType = 0;
	String networkLocationType = null;
	String networkLocationSource = null;
	/** the last network fix came from wifi */
	boolean wifiFix = false;

	/** GPS service manager */
	LocationManager locationManager = null;

	/** are we listening to GPS updates? */
	private boolean gpsUpdating = false;

	double latitude = 0;
	double longitude = 0;
	double altitude = 0;

	/** current location in microdegrees */
	int latMicro;
	int lonMicro;

	float gpsRadius = 0;

	float speed = 0;

	float azimuth = 0;

	/** location provider name */
	String providerName = "none";

	int zoomLevel = 0;
	int lastZoomLevel = 0;

	long utcTime = 0;

	long lastCellTime = 0;
	long lastSignalTime = 0;
	long lastNetTime = 0;
	long lastGpsTime = 0;

	/** power manager to allow turning off screen timeout */
	private PowerManager powerManager = null;

	/** on/off control for power manager */
	private PowerManager.WakeLock wakeLock = null;

	private boolean wakeLockHeld = false;

	private boolean gpsStatusListening = false;
	private boolean nmeaListening = false;

	private File externalDir = null;

	/** path of output files */
	private File logDir = null;

	/** output file stream for GSM cell updates */
	FileOutputStream cellStream = null;

	/** output file stream for GPS updates */
	FileOutputStream gpsStream = null;

	private int cellRowId = 0;
	int cellRowsInFile = 0;

	private int gpsRowId = 0;
	private int gpsRowsInFile = 0;

	int cellSpinIdx = 0;
	int cdmaSpinIdx = 0;
	int evdoSpinIdx = 0;
	int latSpinIdx = 0;
	int batterySpinIdx = 0;
	
	private int lteSpinIdx = 0;
	int hudSpinIdx = 0;
	int mmapSpinIdx = 0;

	int timeToFirstFix = -1;

	int usedSatsCount = 0;
	int trackedSatsCount = 0;

	int fixSatsCount = 0;
	int viewSatsCount = 0;

	int gpsFixSats = 0;
	int gpsSatsInView = 0;

	private boolean cellWriting = false;
	private boolean gpsWriting = false;

	/** The map component of the activity */
	MapView mapView = null;

	/** The controller of the map */
	MapController mapController = null;

	/** The component of the map used to display the user location */
	MyLocationOverlay myLocationOverlay = null;

	/** overlay is initialized? */
	private boolean overlayEnabled = false;

	/** target center of map */
	GeoPoint targetCenter = null;

	/** text field of phone information */
	String phoneInfoText = "";

	/** text field of signal tracker text */
	String signalText = "";

	/** text field of location information */
	String locationText = "";

	/** text field of GPS fix information */
	String hudText = "";

	private int sdkVersion;

	private String androidRelease;

	private int screenWidthPx;

	private int screenHeightPx;

	private float xDpi;

	private float yDpi;

	private float widthInches;

	private float heightInches;

	private float diagonalInches;

	private String phoneNumber;

	int mmapVersion = 21;

	int mmapStatus;

	int mmapLatMicro;         /* latitude in microdegrees */

	int mmapLonMicro;         /* longitude in microdegrees */

	int mmapAccuracy;

	int mmapClientType = 27;

	int mmapMode = 4;

	String mmapUrl = "http://www.google.com/glm/mmap";

	int batteryHealth;
	int batteryPlugged; /* Pluggable type */
	int batteryStatus;
	int batteryLevelRaw;
	int batteryScale;

	String batteryTechnology;
	int batteryLevel;    /* battery level 0-100 */
	float batteryVoltage;
	float batteryTemperature; /* temperature in degrees C */

	/** airplane mode is on */
	boolean airplaneModeOn;

	/** number formats for display */
	DecimalFormat latFormat = new DecimalFormat("##0.00000");
	DecimalFormat lonFormat = new DecimalFormat("###0.00000");
	DecimalFormat speedFormat = new DecimalFormat("#0.00");
	DecimalFormat mccFormat = new DecimalFormat("##0");
	DecimalFormat mncFormat = new DecimalFormat("000");

	/** BroadcastReceiver for receiving intents */
	private BroadcastReceiver intentReceiver = new IntentReceiver(this);

	/** Telephony State Listener */
	private PhoneStateListener phoneStateListener = new PhoneStateHandler(this);

	/** GPS Location Listener */
	private LocationListener locationListener = new LocationHandler(this);

	/** GPS status Listener */
	private GpsStatus.Listener gpsStatusListener = new GpsStatusHandler(this);

	/** NMEA Listener */
	private GpsStatus.NmeaListener nmeaListener = new NmeaHandler(this);

	public boolean isLocationDisplayed()
	{
		return true;
	}

	public boolean isRouteDisplayed()
	{
		return false;
	}

	/** show the CDMA or GSM signal strength */
	static void updateSignalView(CellTracker tracker)
	{
		String text;
		if (tracker.isGsm)
		{
			text = "GSM ASU " + tracker.gsmAsu + " BER " + tracker.gsmBer;
		}
		else
		{
			text = "CDMA dBm " + tracker.cdmaDbm + (tracker.cdmaDbm > -100 ? " " : "");
			// EcIo is held in tenths; a value of -70 shows as "-7", while -75 shows as "-7.5".
			if (isWholeNumber(tracker.cdmaEcIo / 10.0))
			{
				text = text + " EcIo " + (int) (tracker.cdmaEcIo / 10.0);
			}
			else
			{
				text = text + " EcIo " + tracker.cdmaEcIo / 10.0;
			}
		}
		// Masking the counter with 0x0003 cycles the index 0,1,2,3,0 through the four spinner
		// frames, so the counter may grow without bounds and stay in range even after it wraps
		// negative.
		text = text + " " + spinnerFrames[tracker.cdmaSpinIdx++ & 0x0003];
		tracker.signalView.setText(text);
		tracker.signalText = text;
	}

	/** show the EvDo signal strength, once per CDMA signal update */
	static void updateEvdoView(CellTracker tracker)
	{
		// Runs only after updateSignalView has set signalText, and clears it at the end, so EvDo
		// is logged at most once per CDMA signal update.
		if (!tracker.signalText.equals(""))
		{
			String text = "EvDo dBm " + tracker.evdoDbm + (tracker.evdoDbm > -100 ? " " : "");
			text = text + " SNR " + tracker.evdoSnr;
			// EvDo EcIo is shown only when it is known, with -1 meaning unknown, and when it
			// differs from the CDMA value already on the signal line.
			if (tracker.evdoEcIo != -1 && tracker.evdoEcIo != tracker.cdmaEcIo)
			{
				text = text + " EcIo " + tracker.evdoEcIo / 10.0;
			}
			text = text + " " + networkTypeName(tracker.networkType);
			text = text + " " + spinnerFrames[tracker.evdoSpinIdx++ & 0x0003];
			tracker.evdoView.setText(text);
			Log.d("CellTracker", tracker.signalText + " " + text);
			tracker.signalText = "";
		}
	}

	/* extract latitude or longitude in degrees */
	private static double parseNmeaAngle(String fld1, String fld2)
	{
		double dd = 0; // degrees
		double mm = 0; // minutes

		// Fields shorter than four characters cannot hold degrees, minutes and a fraction, so they
		// parse as 0.
		if (fld1.length() < 4)
		{
			return 0;
		}

		try
		{
			int ndx = fld1.indexOf(".");
			// Minutes always take the two digits before the decimal point and degrees take the
			// rest. For example, "4807.038" gives 48 + 7.038 / 60, about 48.1173.
			if (ndx > 2)
			{
				int dashNdx = ndx - 2;
				dd = Integer.parseInt(fld1.substring(0, dashNdx));
				mm = Double.parseDouble(fld1.substring(dashNdx));
				double value = dd + (mm / 60);

				if (fld2.equals("W") || fld2.equals("S"))
				{
					value = value * -1;
				}
				else if (fld2.equals("E") || fld2.equals("N"))
				{
					// do nothing
				}
				else
				{
					Log.e("NmeaAngle", "PARSE ERROR" + fld2);
				}
				return value;
			}
		}
		catch (NumberFormatException ex)
		{
			Log.e("NmeaAngle", "PARSE ERROR" + ex);
			return 0;
		}

		return 0;
	}

	/**
	 * queryMmap - asks the MMAP service for the position of a cell, returns the status code or -1
	 */
	final int queryMmap(int countryCode, int networkCode, int areaCode, int cellId, boolean useCdmaMode)
	{
		int result = -1;
		// -1 means an unknown network, area or cell code, so no request is sent and -1 is
		// returned.
		if (networkCode == -1 || areaCode == -1 || cellId == -1)
		{
			return -1;
		}
		HttpURLConnection connection = null;
		OutputStream out = null;
		InputStream in = null;
		try
		{
			connection = (HttpURLConnection) new URL(mmapUrl).openConnection();
			if (connectTimeoutMs > 0)
			{
				connection.setConnectTimeout(connectTimeoutMs);
			}
			if (readTimeoutMs > 0)
			{
				connection.setReadTimeout(readTimeoutMs);
			}
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.connect();
			out = connection.getOutputStream();
			// The request mode is 3 for a CDMA cell lookup and 4 otherwise; it is stored in
			// mmapMode before being written.
			mmapMode = useCdmaMode ? 3 : 4;
			DataOutputStream request = new DataOutputStream(out);
			// The fields are written in a fixed binary order with big-endian DataOutputStream
			// encoding, and the service reads them by position. Reordering, adding or removing a
			// write changes the request.
			request.writeShort(mmapVersion);
			request.writeLong(0L);
			request.writeUTF("en");
			request.writeUTF("Galaxy Nexus");
			request.writeUTF("1.0");
			request.writeUTF("Web");
			request.writeByte(mmapClientType);
			request.writeInt(0);
			request.writeInt(0);
			request.writeInt(mmapMode);
			request.writeUTF("");
			request.writeInt(cellId);
			request.writeInt(areaCode);
			request.writeInt(networkCode);
			request.writeInt(countryCode);
			request.writeInt(-1);
			request.writeInt(0);
			request.flush();
			in = connection.getInputStream();
			DataInputStream response = new DataInputStream(in);
			short version = response.readShort();
			byte clientType = response.readByte();
			// A version or client-type mismatch is only logged; the status is still read and used.
			if (version != mmapVersion || clientType != mmapClientType)
			{
				Log.w("CellTracker", "MMAP n1r n2r " + version + " " + clientType + " versus "
						+ mmapVersion + " " + mmapClientType);
			}
			mmapStatus = response.readInt();
			// The coordinates, accuracy and trailing fields are present only when the status is 0,
			// so nothing more is read for other codes.
			if (mmapStatus == 0)
			{
				mmapLatMicro = response.readInt();
				mmapLonMicro = response.readInt();
				mmapAccuracy = response.readInt();
				response.readInt();
				response.readUTF();
			}
			// The method returns the service status on success and -1 after any I/O failure,
			// because result is assigned only after the reply has been parsed.
			result = mmapStatus;
		}
		catch (IOException e)
		{
			Log.e("CellTracker", "HTTP MMAP I/O exception " + e);
		}
		finally
		{
			// Closing is best-effort; any failure here is logged and does not change the returned
			// status.
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (out != null)
				{
					out.close();
				}
				if (connection != null)
				{
					connection.disconnect();
				}
			}
			catch (Exception e)
			{
				Log.e("CellTracker", "HTTP MMAP closing exception " + e);
			}
		}
		return result;
	}

	/** returns a date and time stamp for file names */
	private static String timestampForFile()
	{
		// "kk" is a 1-24 hour field, and the name has no separators other than the underscore, so
		// it stays usable as a file name.
		return (String) DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis());
	}

	/** convert battery health enum to string */
	static String batteryHealthName(int health)
	{
		switch (health)
		{
		case BatteryManager.BATTERY_HEALTH_UNKNOWN:
			return "unknown";
		case BatteryManager.BATTERY_HEALTH_GOOD:
			return "good";
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			return "overheat";
		case BatteryManager.BATTERY_HEALTH_DEAD:
			return "dead";
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			return "over voltage";
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			return "failure";
		case BatteryManager.BATTERY_HEALTH_COLD:
			return "cold";
		default:
			return "unknown " + health;
		}
	}

	static String netInfoText(NetworkInfo netInfo)
	{
		return describeNetwork(netInfo);
	}

	/** convert intent action to short string */
	static String intentActionName(String action)
	{
		if (action.equals(Intent.ACTION_BATTERY_CHANGED))
		{
			return "BATTERY_CHANGED";
		}
		else if (action.equals(Intent.ACTION_BATTERY_LOW))
		{
			return "BATTERY_LOW";
		}
		else if (action.equals(Intent.ACTION_BATTERY_OKAY))
		{
			return "BATTERY_OKAY";
		}
		else if (action.equals(Intent.ACTION_POWER_CONNECTED))
		{
			return "POWER_CONNECTED";
		}
		else if (action.equals(Intent.ACTION_POWER_DISCONNECTED))
		{
			return "POWER_DISCONNECTED";
		}
		else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED))
		{
			return "AIRPLANE MODE CHANGED";
		}
		else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
		{
			return "CONNECTIVITY_CHANGED";
		}
		return "unknown " + action;
	}

	static String yesNo(boolean value)
	{
		return value ? "Y" : "N";
	}

	/** change current location listening type (min interval, min distance) */
	private void setGpsParams(int minT, float minD)
	{
		Log.d("CellTracker", "in [setGPSParams()]...");
		if (locationManager != null)
		{
			// Location updates are removed before the new interval and distance are requested, so
			// the listener is not registered twice with different parameters.
			if (gpsUpdating)
			{
				// if we are updating, we need to turn it off to change the
				// parameters
				locationManager.removeUpdates(locationListener);
				locationManager.removeUpdates(locationListener);
				gpsUpdating = false;
			}
			minTime = minT;
			minDistance = minD;
			Log.d("CellTracker", "GPS minDistance " + minDistance + " minTime " + minTime);
			if (!gpsUpdating)
			{
				// Both the GPS and the network provider feed the same listener, using the same
				// interval and distance.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListener);
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, locationListener);
				gpsUpdating = true;
			}
		}
	}

	/** add the items to the options menu */
	private void addMenuItems(Menu menu)
	{
		String check = "";
		menu.add(1, menuSave, 6, "Save");
		menu.add(1, menuExit, 3, "Exit");
		menu.add(1, menuAirplane, 11, "Toggle Airplane Mode");

		check = "";
		// A "*" marks the currently active choice in each pair of menu items.
		if (!mapView.isSatellite())
			check = "*";
		menu.add(2, menuMapView, 1, "Map View " + check);

		check = "";
		if (mapView.isSatellite())
			check = "*";
		menu.add(2, menuSatellite, 4, "Satellite " + check);

		check = "";
		if (autoCenter)
			check = "*";
		menu.add(3, menuAutoCenter, 2, "Auto Center " + check);

		check = "";
		if (!autoCenter)
			check = "*";
		menu.add(3, menuDontCenter, 5, "Don't Center " + check);

		check = "";
		// These checks compare against the exact values the menu sets (2 and 20 m, 1000 and 10000
		// ms); any other stored value leaves both items in the pair unmarked.
		if (minDistance == 2)
			check = "*";
		menu.add(4, menuSmallStep, 7, "Small Step " + 2 + ".0 m " + check);

		check = "";
		if (minDistance == 20)
			check = "*";
		menu.add(4, menuLargeStep, 8, "Large Step " + 20 + ".0 m " + check);

		check = "";
		if (minTime == 1000)
			check = "*";
		menu.add(5, menuShortTime, 9, "Short Time 1000 msec " + check);

		check = "";
		if (minTime == 10000)
			check = "*";
		menu.add(5, menuLongTime, 10, "Long Time 10000 msec " + check);
	}

	static void toast(CellTracker tracker, CharSequence text)
	{
		tracker.showToast(text);
	}

	/**
	 * showToast - shows a long toast on screen
	 */
	private void showToast(CharSequence text) 
	{
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	static boolean isWhole(double value)
	{
		return isWholeNumber(value);
	}

	/** show the location provider and position */
	static void updateLocationView(CellTracker tracker)
	{
		// networkLocationType, when set, replaces the provider name as the label on the location
		// line.
		String text = tracker.networkLocationType == null ? tracker.providerName.toUpperCase()
				: tracker.networkLocationType.toUpperCase();
		// Microdegrees are divided by 1E06 to get degrees; 47123456 shows as 47.12346.
		text = text + " " + tracker.latFormat.format(tracker.latMicro / 1E06) + " "
				+ tracker.lonFormat.format(tracker.lonMicro / 1E06);
		if (tracker.hasAltitude)
		{
			text = text + " " + Math.round(tracker.altitude);
		}
		text = text + " " + spinnerFrames[tracker.latSpinIdx++ & 0x0003];
		tracker.locationView.setText(text);
		tracker.locationText = text;
	}

	static void resetLatSpinner(CellTracker tracker)
	{
		tracker.latSpinIdx = 0;
	}

	static void resetFixSats(CellTracker tracker)
	{
		tracker.gpsFixSats = 0;
	}

	static void resetSatsInView(CellTracker tracker)
	{
		tracker.gpsSatsInView = 0;
	}

	/* extract altitude height in meters or feet */
	static float parseNmeaHeight(String fld1, String fld2)
	{
		try
		{
			float height = Float.parseFloat(fld1);
			if (fld2.equals("M"))
			{
			}
			else if (fld2.equals("F"))
			{
				// Feet are converted to meters through inches: multiply by 12 for inches, then by
				// 25.4 / 1000 for meters.
				height = (float) (height * 12 * 25.4 / 1000);
			}
			else
			{
				Log.e("NmeaHeight", "PARSE ERROR" + fld2);
			}
			return height;
		}
		catch (NumberFormatException ex)
		{
			Log.e("NmeaHeight", "PARSE ERROR" + ex);
			return 0;
		}
	}

	/**
	 * getLogDir - returns the directory to put log files in, creating it if
	 * necessary
	 */
	private File getLogDir()
	{
		if (externalDir == null)
		{
			externalDir = Environment.getExternalStorageDirectory();
		}
		String logPath = externalDir.getAbsolutePath() + "/CellTracker";
		File logDir = new File(logPath);
		// mkdirs returns false when the directory already exists as well as on failure, so the
		// path is returned either way.
		if (logDir.mkdirs())
		{
			Log.i("CellTracker", "Made new directory " + logPath);
		}
		return logDir;
	}

	/** convert battery status enum to string */
	static String batteryStatusName(int status)
	{
		switch (status)
		{
		case BatteryManager.BATTERY_STATUS_UNKNOWN:
			return "unknown";
		case BatteryManager.BATTERY_STATUS_CHARGING:
			return "charging";
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
			return "discharging";
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			return "not_charging";
		case BatteryManager.BATTERY_STATUS_FULL:
			return "full";
		default:
			return "unknown " + status;
		}
	}

	/** describe the network info for logging */
	private static String describeNetwork(NetworkInfo netInfo)
	{
		if (netInfo == null)
		{
			return "null";
		}
		else
		{
			String desc = "NetType: ";
			int netType = netInfo.getType();
			desc += netInfo.getTypeName();
			desc += " (" + netType + ")";

			int subType = netInfo.getSubtype();

			desc += " NetSubType: ";
			desc += netInfo.getSubtypeName();
			desc += " (" + subType + ")";
			return desc;
		}
	}

	static void logDebug(String msg)
	{
		Log.d("CellTracker", msg);
	}

	private static boolean isWholeNumber(double d)
	{
		return (d == (int) d);
	}

	/** convert battery plugged enum to string */
	static String pluggedName(int plugged)
	{
		switch (plugged)
		{
		case 0:
			return "on BAT";
		case BatteryManager.BATTERY_PLUGGED_AC:
			return "on PWR";
		case BatteryManager.BATTERY_PLUGGED_USB:
			return "on USB";
		default:
			return "unknown " + plugged;
		}
	}

	/** open a cell GSM data file */
	private void openCellFile()
	{
		// Does nothing while a cell file is open, which makes repeated calls from onCreate,
		// onResume and the save menu harmless.
		if (cellStream == null)
		{
			Log.d("CellTracker", "in [setupCellFile()]...");
			cellFileName = "cell_data_" + timestampForFile() + ".csv";

			if (logDir == null)
			{
				logDir = getLogDir();
			}

			File cellFile = new File(logDir, cellFileName);

			try
			{
				cellStream = new FileOutputStream(cellFile);
				Log.d("CellTracker", "Opened: " + logDir + "/" + cellFileName);
			}
			catch (IOException e)
			{
				cellStream = null;
				Log.e("CellTracker", "File open failed: e " + e);
			}
			// The per-file row count restarts even if the file could not be opened.
			cellRowsInFile = 0;

			// set up the CSV file with a header
			if (cellStream != null)
			{
				StringBuilder strbuf = new StringBuilder(256);
				strbuf.append("id,source,mUTC");
				// The column names depend on phoneType so that the header matches the columns
				// writeCellRow emits for the same type.
				switch (phoneType)
				{
				default:
					strbuf.append(",c_dt,???,???,???,???,???");
					strbuf.append(",s_dt,???,???");
					break;
				case TelephonyManager.PHONE_TYPE_GSM:
					strbuf.append(",c_dt,PSC,LAC,CID,Cdma_Lat,Cdma_Lon");
					strbuf.append(",s_dt,gsmSignalStrength,gsmBitErrorRate");
					break;
				case TelephonyManager.PHONE_TYPE_CDMA:
					strbuf.append(",c_dt,SID,NID,BID,Cdma_Lat,Cdma_Lon");
					strbuf.append(",s_dt,CDMA_dBm,CDMA_ECIO");
					break;
				}
				strbuf.append(",EvDo_dBm,EvDo_SNR,EvDo_ECIO");
				strbuf.append(",lteSignalStrength,lteRsrp,lteRsrq,lteRssnr,lteCqi");
				strbuf.append(",n_dt,NetworkType");
				strbuf.append(",g_dt");
				strbuf.append(",Provider,Phone_Lat" + ",Phone_Lon,Phone_Alt");
				strbuf.append(",Accuracy,Speed,Bearing");
				strbuf.append(",UsedSats,TrackedSats");
				strbuf.append("\n");
				writeCellBytes(strbuf.toString());
			}
		}
	}

	/** show the current cell identity */
	static void updateCellView(CellTracker tracker, boolean changed)
	{
		int cellId = 0;
		if (changed)
		{
			String text;
			switch (tracker.phoneType)
			{
			case TelephonyManager.PHONE_TYPE_NONE:
				text = "NONE no radio!";
				break;
			case TelephonyManager.PHONE_TYPE_GSM:
				text = "GSM " + tracker.gsmPsc + ":" + tracker.gsmLac + ":" + tracker.gsmCid;
				cellId = tracker.gsmCid;
				break;
			case TelephonyManager.PHONE_TYPE_CDMA:
				text = "CDMA " + tracker.cdmaSid + ":" + tracker.cdmaNid + ":" + tracker.cdmaBid
						+ (tracker.cdmaBid < 1000 ? " " : "");
				cellId = tracker.cdmaBid;
				break;
			case TelephonyManager.PHONE_TYPE_SIP:
				text = "SIP";
				break;
			default:
				text = "PhoneType " + tracker.phoneType;
				break;
			}
			String hex;
			// -1 is shown as FFFF; other IDs appear in upper-case hex with a single leading zero
			// added when shorter than four digits, so "ABC" becomes "0ABC".
			if (cellId == -1)
			{
				hex = "FFFF";
			}
			else
			{
				hex = Integer.toHexString(cellId).toUpperCase();
			}
			if (hex.length() < 4)
			{
				hex = "0" + hex;
			}
			tracker.phoneInfoText = text + " (" + hex + ")";
		}
		// The row count and spinner are refreshed on every call; the identity text itself is
		// rebuilt only when changed is true.
		String text = tracker.phoneInfoText + " (" + tracker.cellRowsInFile + ")";
		text = text + " " + spinnerFrames[tracker.cellSpinIdx++ & 0x0003];
		tracker.cellView.setText(text);
		if (changed)
		{
			Log.d("CellTracker", text);
		}
	}

	static void logInfo(String msg)
	{
		Log.i("CellTracker", msg);
	}

	/** convert data connection state enum to string */
	static String dataStateName(int state)
	{
		switch (state)
		{
		case TelephonyManager.DATA_DISCONNECTED:
			return "disconnected";
		case TelephonyManager.DATA_CONNECTING:
			return "connecting";
		case TelephonyManager.DATA_CONNECTED:
			return "connected";
		case TelephonyManager.DATA_SUSPENDED:
			return "suspended";
		default:
			return "unknown " + state;
		}
	}

	/** open a GPS NMEA data file */
	private void openGpsFile()
	{
		if (gpsStream == null)
		{
			Log.d("CellTracker", "in [setupGpsFile()]...");
			gpsFileName = "gps_data_" + timestampForFile() + ".csv";

			if (logDir == null)
			{
				logDir = getLogDir();
			}

			File gpsFile = new File(logDir, gpsFileName);
			try
			{
				gpsStream = new FileOutputStream(gpsFile);
				Log.d("CellTracker", "Opened: " + logDir + "/" + gpsFileName);
			}
			catch (IOException e)
			{
				gpsStream = null;
				Log.e("CellTracker", "File open failed: e " + e);
			}
			gpsRowsInFile = 0;
		}
	}

	static void logError(String msg)
	{
		Log.e("CellTracker", msg);
	}

	static String networkTypeText(int netType)
	{
		return networkTypeName(netType);
	}

	/** close the current cell data file, if it is open */
	private void closeCellFile()
	{
		if (cellStream != null)
		{
			try
			{
				cellStream.close();
				Log.d("CellTracker", "Closed: " + logDir + "/" + cellFileName + " with " + cellRowsInFile + " rows");
				// The stream is set to null only after a successful close, so a failed close
				// leaves it set.
				cellStream = null;
			}
			catch (IOException e)
			{
				Log.e("CellTracker", "File close failed: e " + e);
			}
		}
	}

	static void logWarning(String msg)
	{
		Log.w("CellTracker", msg);
	}

	/** convert location provider status enum to string */
	static String providerStatusName(int status)
	{
		switch (status)
		{
		case LocationProvider.OUT_OF_SERVICE:
			return "Out of service";
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			return "Temporarily unavailable";
		case LocationProvider.AVAILABLE:
			return "Available";
		default:
			return "unknown " + status;
		}
	}

	/** close the current GPS data file, if it is open */
	private void closeGpsFile()
	{
		if (gpsStream != null)
		{
			try
			{
				gpsStream.close();
				Log.d("CellTracker", "Closed: " + logDir + "/" + gpsFileName + " with " + gpsRowsInFile + " rows");
				// The stream is set to null only after a successful close, so a failed close
				// leaves it set.
				gpsStream = null;
			}
			catch (IOException e)
			{
				Log.e("CellTracker", "File close failed: e " + e);
			}
		}
	}

	/** parse MCC + MNC string from telephony manager */
	private void parseOperator(String opr)
	{
		// The operator string is MCC then MNC. The MCC is the first three digits; the MNC is the
		// rest, two or three digits, and when it is missing the previous mnc value is kept.
		int oprLen = opr.length();
		try
		{
			if (oprLen >= 3)
			{
				mcc = Integer.parseInt(opr.substring(0, 3));
			}
			if (oprLen >= 5)
			{
				mnc = Integer.parseInt(opr.substring(3));
			}
		}
		catch (NumberFormatException ex)
		{
			Log.e("parseOperator", "PARSE ERROR" + ex);
		}
	}

	/* extract DDMMYY date from NMEA message into YYYYMMDD */
	private static int parseNmeaDate(String date)
	{
		if (date.length() >= 6)
		{
			try
			{
				int day = Integer.parseInt(date.substring(0, 2));
				int mon = Integer.parseInt(date.substring(2, 4));
				int yr = Integer.parseInt(date.substring(4));

				// A two-digit year above 80 belongs to the 1900s and anything up to 80 to the
				// 2000s; the result is packed as YYYYMMDD, so 230394 gives 19940323.
				if (yr > 100)
				{
					// has three digit year
				}
				else if (yr > 80)
				{
					yr += 1900;
				}
				else
				{
					yr += 2000;
				}

				return yr * 10000 + mon * 100 + day;
			}
			catch (NumberFormatException ex)
			{
				Log.e("NmeaDate", "PARSE ERROR" + ex);
				return 0;
			}
		}
		return 0;
	}

	/**
	 * updateNetworkInfo - update info text fields from telephony manager
	 * updates also the current cell fix
	 */
	final void updateNetworkInfo()
	{
		networkOperator = telephony.getNetworkOperator();
		networkOperatorName = telephony.getNetworkOperatorName();
		// This operator name is surfaced as a toast so the user sees that no service is available.
		if (networkOperatorName.equals("Searching for Service"))
		{
			showToast(networkOperatorName);
		}
		Log.d("CellTracker", "NetworkOperator: " + networkOperator + " NetworkOperatorName: " + networkOperatorName);
		parseOperator(networkOperator);
		Log.d("CellTracker", "Network PhoneType: " + phoneTypeName(phoneType) + " MCC+MNC " + mcc + ":" + mnc);
		Log.i("CellTracker", "PHONE: " + networkTypeName(telephony.getNetworkType()));
		updateSignalDisplay(1);
	}

	/** update cellular network state in display */
	private void updateSignalDisplay(int id)
	{
		String text = "";
		switch (id)
		{
		case 1:
			text = "MCC:MNC " + mccFormat.format(mcc) + ":" + mncFormat.format(mnc) + " " + networkOperatorName;
			break;
		case 2:
			// When the coordinates are not flagged as base-station coordinates, the raw values are
			// shown in hex.
			if (isBaseStationCoords)
			{
				text = "BASE " + latFormat.format(baseLatMicro / 1E06) + " " + lonFormat.format(baseLonMicro / 1E06);
			} else {
				text = "BAD " + Integer.toHexString(baseLatMicro).toUpperCase() + " " + Integer.toHexString(baseLonMicro).toUpperCase();
			}
			break;
		case 3:
					text = "LTE SS "+ lteSignal;
					if (lteSignal < 10) 
					{
						text = text + " ";
					}
					text = text+" dBm "+lteRsrp;
					if (lteRsrp > -100) 
					{
						text = text+" ";
					}
					// && binds tighter than ||, so a known RSRQ alone is enough to show both RSRQ
					// and RSSNR.
					if ((lteRsrq != -1) || (lteRssnr != -1) && (lteRssnr != Integer.MAX_VALUE)) 
					{
						text = text +" "+lteRsrq+" "+lteRssnr;
					}
					text = text +" CQI "+lteCqi;
					break;
		default:
			break;
		}
		// The spinner advances on every call, whichever id was given.
		text = text +" "+spinnerFrames[lteSpinIdx++ & 0x0003]; /* spinner */
		lteView.setText(text);
		Log.d("CellTracker", text);
	}

	/** show the battery state */
	static void updateBatteryView(CellTracker tracker)
	{
		String text;
		switch (tracker.batteryPlugged)
		{
		case 0:
			text = "BAT ";
			break;
		case BatteryManager.BATTERY_PLUGGED_AC:
			text = "PWR ";
			break;
		case BatteryManager.BATTERY_PLUGGED_USB:
			text = "USB ";
			break;
		default:
			text = "??? ";
			break;
		}
		text = text + tracker.batteryLevel + "% " + tracker.batteryVoltage + " V ";
		if (isWholeNumber(tracker.batteryTemperature))
		{
			text = text + (int) tracker.batteryTemperature + " C ";
		}
		else
		{
			text = text + tracker.batteryTemperature + " C ";
		}
		text = text + tracker.batteryTechnology + " " + spinnerFrames[tracker.batterySpinIdx++ & 0x0003];
		tracker.batteryView.setText(text);
		Log.d("CellTracker", text);
	}

	static void appendGpsRow(CellTracker tracker, String str)
	{
		tracker.writeGpsRow(str);
	}

	/* extract UTC time in milliseconds from NMEA message */
	private static long parseNmeaTime(String time)
	{
		if (time.length() >= 6)
		{
			try
			{
				int hr = Integer.parseInt(time.substring(0, 2));
				int min = Integer.parseInt(time.substring(2, 4));
				double dsec = Double.parseDouble(time.substring(4)) * 1000.0;
				int isec = (int) Math.round(dsec);
				// hhmmss.sss becomes milliseconds since midnight; for example, "123519.5" gives
				// (12*60+35)*60*1000 + 19500 = 45319500.
				return (60 * (hr * 60L + min)) * 1000L + isec;
			}
			catch (NumberFormatException ex)
			{
				Log.e("NmeaTime", "PARSE ERROR" + ex);
				return 0;
			}
		}
		return 0;
	}

	/** start cell and GPS tracking listeners */
	final void startListeners()
	{
		// always start the telephony updates
		if (telephony != null && !telephonyListening)
		{
			telephony.listen(phoneStateListener,
								PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			telephonyListening = true;
		}

		if (locationManager != null && !gpsUpdating)
		{
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListener);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, locationListener);
			gpsUpdating = true;
		}
		if (locationManager != null)
		{
			if (!gpsStatusListening)
			{
				locationManager.addGpsStatusListener(gpsStatusListener);
				gpsStatusListening = true;
			}
			if (!nmeaListening)
			{
				locationManager.addNmeaListener(nmeaListener);
				nmeaListening = true;
			}
		}
		// The wake lock is acquired only once per start, matching the single release in
		// stopListeners.
		if (wakeLock != null && !wakeLockHeld)
		{
			wakeLock.acquire();
			wakeLockHeld = true;
		}
		if (myLocationOverlay != null && !overlayEnabled)
		{
			startupOverlay();
		}
	}

	/** set the map parameters */
	private void initOverlay()
	{
		Log.d("CellTracker", "in [initOverlay()]...");
		if (!overlayEnabled)
		{
			myLocationOverlay.enableMyLocation();
			overlayEnabled = true;
		}
		FirstFixRunnable firstFix = new FirstFixRunnable(this);
		myLocationOverlay.runOnFirstFix(firstFix);
		mapView.setEnabled(true);
		mapView.setClickable(true);
		if (!overlayEnabled)
		{
			myLocationOverlay.enableMyLocation();
			overlayEnabled = true;
		}
		mapView.setEnabled(true);
		mapView.setClickable(true);
	}

	/** set the map parameters */
	private void startupOverlay()
	{
		Log.d("CellTracker", "in [startupOverlay()]...");
		initOverlay();
	}

	/** write a row to the cell data CSV file */
	private synchronized void writeCellRow(int source)
	{
		if (cellStream != null)
		{
			// cellWriting catches a nested call into this method; such a call is logged and
			// dropped rather than writing interleaved bytes.
			if (cellWriting)
			{
				Log.e("CellTracker", "ERROR: writeCellRow RE-ENTERED!");
			}
			else
			{
				cellWriting = true;
				// this is the time so far since a cell update
				int dt = lastCellTime != 0 ? (int) (utcTime - lastCellTime) : 0;

				// this is the time so far since a signal update
				int vt = lastSignalTime != 0 ? (int) (utcTime - lastSignalTime) : 0;

				// this is the time so far since a network info update
				int nt = lastNetTime != 0 ? (int) (utcTime - lastNetTime) : 0;

				// this is the time so far since a valid GPS update
				int gt = lastGpsTime != 0 ? (int) (utcTime - lastGpsTime) : 0;

				StringBuilder strbuf = new StringBuilder(256);

				// row number
				strbuf.append(cellRowId + "," + source + "," + utcTime);

				switch (phoneType)
				{
				// Unknown phone types keep the same column count as the GSM and CDMA rows by
				// writing placeholder zeros.
				default:
					// time since last cell update
					strbuf.append("," + dt);
					// placeholder cell fields
					strbuf.append("," + 0 + "," + 0 + "," + 0);
					strbuf.append("," + 0 + "," + 0);
					// signal values timestamp
					strbuf.append("," + vt);
					// placeholder signal values
					strbuf.append("," + 0 + "," + 0);
					break;
				case 	TelephonyManager.PHONE_TYPE_GSM:
					// time since last cell update
					strbuf.append("," + dt);
					// Primary Scrambling code
					// Location Area Code
					// Cell ID
					strbuf.append("," + gsmPsc + "," + gsmLac + "," + gsmCid);
					// Cdma Latitude, Cdma Longitude - 2 total - n/a for GSM phone
					strbuf.append("," + -1 + "," + -1);
					// signal values timestamp
					strbuf.append("," + vt);
					// signal values for gsm - 2 total
					// gsm signal strength
					// gsm bit error rate
					strbuf.append("," + gsmAsu + "," + gsmBer);
					break;
				case 	TelephonyManager.PHONE_TYPE_CDMA:
					// time since last cell update
					strbuf.append("," + dt);
					// cdma fields - 5 total
					// System ID
					// Network ID
					// Base Station ID
					// Base station latitude
					// Base station longitude
						strbuf.append("," + cdmaSid + "," + cdmaNid + "," + cdmaBid);
					// Integer.MAX_VALUE marks a base-station coordinate that has not been
					// received; it is written as -1.
					if (isBaseStationCoords) {
						if ((baseLatMicro != Integer.MAX_VALUE) && (baseLonMicro != Integer.MAX_VALUE)) {
							// compute the positions in degrees
							double cdmaLatDegs = baseLatMicro / 1000000.0;
							double cdmaLonDegs = baseLonMicro / 1000000.0;
		  					strbuf.append("," + cdmaLatDegs + "," + cdmaLonDegs);
						} else {
		  					strbuf.append("," + -1 + "," + -1);						
						}
					}
					else {
						// Logging "raw" data as reported from CDMA Network
						strbuf.append("," + baseLatMicro + "," + baseLonMicro);
						}
					// signal values timestamp
					strbuf.append("," + vt);
					// signal values for cdma - 2 total
					// cdma signal strength
					// cdma ecio
					strbuf.append("," + cdmaDbm + "," + cdmaEcIo);
				}
				strbuf.append("," + evdoDbm + "," + evdoSnr + "," + evdoEcIo);
				// LTE fields - 5 total
				// lte signal
				// lte rsrp
				// lte rsrq
				// lte rssnr
				// lte cqi
				if (lteRsrp != -1) {
					strbuf.append("," + lteSignal + "," + lteRsrp + "," + lteRsrq
					+ "," + lteRssnr + "," + lteCqi);
				} else {
					strbuf.append("," + -1 + "," + -1 + "," + -1
							+ "," + -1 + "," + -1);
				}
				
				strbuf.append("," + nt + "," + networkTypeName(networkType));
				strbuf.append("," + gt + "," + providerName);

				strbuf.append("," + latitude + "," + longitude);

				// Whole values are written without a trailing ".0" to keep the CSV compact.
				if (isWholeNumber(altitude))
				{
					strbuf.append("," + (int) altitude);
				}
				else
				{
					strbuf.append("," + altitude);
				}

				if (isWholeNumber(gpsRadius))
				{
					strbuf.append("," + (int) gpsRadius);
				}
				else
				{
					strbuf.append("," + gpsRadius);
				}

				strbuf.append("," + speed + "," + azimuth);
				strbuf.append("," + usedSatsCount + "," + trackedSatsCount);
				strbuf.append("\n");
				writeCellBytes(strbuf.toString());
				cellRowId++;
				cellRowsInFile++;
				// After more than 5000 rows the file is rotated: it is closed and a new
				// time-stamped file with a fresh header is opened.
				if (cellRowsInFile > 5000)
				{
					closeCellFile();
					openCellFile();
				}
				cellWriting = false;
			}
		}
	}

	/**
	 * parseNmeaSentence - checks an NMEA sentence; only the satellite counts are kept
	 */
	static void parseNmeaSentence(CellTracker tracker, String sentence)
	{
		// Fields are split on commas; the last field carries the "*hh" checksum, which is cut off
		// before parsing.
		String[] parts = sentence.split(",");
		int partsLength = parts.length;
		if (partsLength != 0)
		{
			// strip the checksum from the last field
			int star = parts[partsLength - 1].lastIndexOf("*");
			if (star >= 0)
			{
				parts[partsLength - 1] = parts[partsLength - 1].substring(0, star);
			}
			try
			{
				// Only the satellites-in-view count from GSV and the fix satellite count from GGA
				// are stored. The remaining fields are parsed only to check their format, and any
				// bad number drops the whole sentence through the catch.
				if (parts[0].equals("$GPGSV"))
				{
					if (partsLength > 19)
					{
						Integer.parseInt(parts[1]);
						Integer.parseInt(parts[2]);
						int satsInView = Integer.parseInt(parts[3]);
						if (satsInView != tracker.gpsSatsInView)
						{
							tracker.gpsSatsInView = satsInView;
						}
					}
				}
				else if (parts[0].equals("$GPGSA"))
				{
					// The DOP fields are checked only when the fix mode in field 2 is above 1,
					// meaning a 2D or 3D fix.
					if (partsLength > 17 && Integer.parseInt(parts[2]) > 1)
					{
						Float.parseFloat(parts[15]);
						Float.parseFloat(parts[16]);
						Float.parseFloat(parts[17]);
					}
				}
				else if (parts[0].equals("$GPGGA"))
				{
					if (partsLength > 12)
					{
						parseNmeaTime(parts[1]);
						parseNmeaAngle(parts[2], parts[3]);
						parseNmeaAngle(parts[4], parts[5]);
						// A fix quality of 0 means no fix, so the satellite count and heights are
						// skipped.
						if (Integer.parseInt(parts[6]) != 0)
						{
							int fixSats = Integer.parseInt(parts[7]);
							if (fixSats != tracker.gpsFixSats)
							{
								tracker.gpsFixSats = fixSats;
							}
							Float.parseFloat(parts[8]);
							parseNmeaHeight(parts[9], parts[10]);
							parseNmeaHeight(parts[11], parts[12]);
						}
					}
				}
				else if (parts[0].equals("$GPRMC"))
				{
					if (partsLength > 11)
					{
						parseNmeaTime(parts[1]);
						// Only an "A" (active) status carries a usable position.
						if (parts[2].equals("A"))
						{
							parseNmeaAngle(parts[3], parts[4]);
							parseNmeaAngle(parts[5], parts[6]);
							Float.parseFloat(parts[7]);
							Float.parseFloat(parts[8]);
							parseNmeaDate(parts[9]);
						}
					}
				}
				else
				{
					Log.e("NMEA", "UNKNOWN " + sentence);
				}
			}
			catch (NumberFormatException ex)
			{
				Log.e("NMEA", "FAILED PARSING " + ex);
			}
		}
	}

	private static String phoneTypeName(int phoneType)
	{
		switch (phoneType)
		{
		default:
			return "Unknown PhoneType " + phoneType;
		case TelephonyManager.PHONE_TYPE_NONE:
			return "NONE";
		case TelephonyManager.PHONE_TYPE_CDMA:
			return "CDMA";
		case TelephonyManager.PHONE_TYPE_GSM:
			return "GSM";
		case TelephonyManager.PHONE_TYPE_SIP:
			return "SIP";
		}
	}

	/** save the GPS parameters and zoom level to the preferences */
	private void savePreferences()
	{
		if (prefs == null)
		{
			prefs = getPreferences(MODE_PRIVATE);
		}
		SharedPreferences.Editor prefsEdit = prefs.edit();
		prefsEdit.putInt("minTime", minTime);
		prefsEdit.putFloat("minDistance", minDistance);
		// The zoom is read from the map at save time, so the saved value is the live zoom level.
		zoomLevel = mapView.getZoomLevel();
		prefsEdit.putInt("zoom", zoomLevel);
		prefsEdit.commit();
		Log.w("CellTracker", "Saved Preferences: minTime " + minTime + " minDistance " + minDistance + " zoom " + zoomLevel);
	}

	/** show the GPS accuracy, speed, bearing and satellite counts */
	static void updateHudView(CellTracker tracker, boolean changed)
	{
		String text;
		if (changed)
		{
			int radius = (int) tracker.gpsRadius;
			// Spaces pad radius and bearing to three columns so the line does not jump as the
			// values change.
			text = "R " + radius + (radius < 100 ? " " : "") + (radius < 10 ? " " : "");
			if (tracker.hasAltitude)
			{
				text = text + " vel " + tracker.speedFormat.format(tracker.speed);
				int bearing = (int) tracker.azimuth;
				text = text + " azi " + bearing + (bearing < 100 ? " " : "") + (bearing < 10 ? " " : "");
			}
			tracker.hudText = text;
		}
		else
		{
			text = tracker.hudText;
		}
		// The satellite counts and spinner appear only once some satellite is tracked or used.
		if (tracker.trackedSatsCount > 0 || tracker.usedSatsCount > 0)
		{
			text = text + " S " + tracker.usedSatsCount + "/" + tracker.trackedSatsCount;
			text = text + " " + spinnerFrames[tracker.hudSpinIdx++ & 0x0003];
		}
		tracker.hudView.setText(text);
		if (changed)
		{
			Log.d("CellTracker", tracker.locationText + " " + text);
		}
		// Clearing locationText pairs each location line with at most one logged HUD line.
		tracker.locationText = "";
	}

	/** write a string to the cell data CSV file */
	private void writeCellBytes(String str)
	{
		// append the bytes to the cell csv file
		if (cellStream != null)
		{
			// getBytes uses the platform default charset.
			byte[] buf = str.getBytes();
			try
			{
				cellStream.write(buf, 0, buf.length);
			}
			catch (IOException e)
			{
				Log.e("CellTracker", "File write failed: e " + e);
				// After a write failure the stream is closed and dropped, and later writes are
				// skipped until a new file is opened.
				closeCellFile();
				cellStream = null;
			}
		}
	}

	/** convert network type enum to string for display */
	private static String networkTypeName(int netType)
	{
		switch (netType)
		{
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return "UNKNOWN";
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return "GPRS";
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return "EDGE";
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return "UMTS";
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return "CDMA";
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return "EvDo 0";
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return "EvDo A";
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return "1xRTT";
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return "HSDPA";
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return "HSUPA";
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return "HSPA";
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "iDEN";
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return "EvDo B";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "LTE";
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return "eHRPD";
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "HSPA+";
		default:
			return "unknown " + netType;
		}
	}

	/** stop cell and GPS tracking listeners */
	final void stopListeners()
	{

		// stop the location updates
		if (telephony != null && telephonyListening)
		{
			telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			telephonyListening = false;
		}

		if (locationManager != null && gpsUpdating)
		{
			locationManager.removeUpdates(locationListener);
			locationManager.removeUpdates(locationListener);
			gpsUpdating = false;
		}
		if (locationManager != null)
		{
			if (gpsStatusListening)
			{
				locationManager.removeGpsStatusListener(gpsStatusListener);
				gpsStatusListening = false;
			}
			if (nmeaListening)
			{
				locationManager.removeNmeaListener(nmeaListener);
				nmeaListening = false;
			}
		}
		if (wakeLock != null && wakeLockHeld)
		{
			// The flag is cleared before release, so a failing release does not lead to a second
			// attempt.
			wakeLockHeld = false;
			wakeLock.release();
		}

		if (myLocationOverlay != null && overlayEnabled)
		{
			overlayEnabled = false;
			myLocationOverlay.disableMyLocation();
			mapView.setEnabled(false);
			mapView.setClickable(false);
		}
	}

	/** write a string to the GPS data CSV file */
	private synchronized void writeGpsRow(String str)
	{
		if (gpsStream != null)
		{
			if (gpsWriting)
			{
				Log.e("CellTracker", "ERROR: writeGpsRow RE-ENTERED!");
			}
			else
			{
				gpsWriting = true;
				// append the string to the gps csv file
				if (gpsStream != null)
				{
					byte[] buf = str.getBytes();
					try
					{
						gpsStream.write(buf, 0, buf.length);
					}
					catch (IOException e)
					{
						Log.e("CellTracker", "File write failed: e " + e);
						closeGpsFile();
						gpsStream = null;
					}
				}
				gpsRowId++;
				gpsRowsInFile++;
				// After more than 5000 rows the GPS file is rotated, like the cell file; no header
				// is written.
				if (gpsRowsInFile > 5000)
				{
					closeGpsFile();
					openGpsFile();
				}
				gpsWriting = false;
			}
		}
	}

	/**
	 * recenterMap - recenters the map on the target center if it has moved away
	 */
	final void recenterMap()
	{
		if (mapController != null && targetCenter != null)
		{
			// animateTo is called only when the map has moved away from the target, which avoids
			// restarting an animation that is already at the target.
			if (!targetCenter.equals(mapView.getMapCenter()))
			{
				// center the map
				mapController.animateTo(targetCenter);
			}
		}
	}

	/** show the result of an MMAP query */
	static void updateMmapView(CellTracker tracker, int status)
	{
		String text;
		if (status == 0)
		{
			text = "MMAP " + tracker.latFormat.format(tracker.mmapLatMicro / 1E06) + " "
					+ tracker.lonFormat.format(tracker.mmapLonMicro / 1E06) + " " + tracker.mmapAccuracy;
		}
		else
		{
			// Failure text always shows the CDMA identity fields, whatever the phone type.
			text = "MMAP CODE: " + status + " for " + tracker.mcc + ":" + tracker.cdmaSid + ":" + tracker.cdmaNid
					+ ":" + tracker.cdmaBid;
		}
		text = text + " " + spinnerFrames[tracker.mmapSpinIdx++ & 0x0003];
		tracker.mmapView.setText(text);
		Log.d("CellTracker", text);
	}

	/**
	 * exitApp - performs a clean exit from the application
	 */
	final void exitApp(String reason)
	{
		// close open files
		if (cellStream != null)
		{
			closeCellFile();
		}
		if (gpsStream != null)
		{
			closeGpsFile();
		}
		savePreferences();
		Log.i("CellTracker", "******************************************** exitApp");
		
		if (reason != null)
		{
			showToast("Exiting: " + reason);
			// With a reason, the exit waits 2000 ms so the toast can be seen before ExitRunnable
			// runs.
			new Handler().postDelayed(new ExitRunnable(this), 2000);
		}
		else
		{
			// Clean up properly before quit
			System.runFinalization();
			Runtime.getRuntime().exit(0);
		}
	}

	/**
	 * getLocalIp - returns string giving local IP address (if any)
	 */
	private static String getLocalIp()
	{
		try
		{
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
			{
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress())
					{
						String addrStr = inetAddress.getHostAddress();
						// assume anything with a dot in it is IPv4
						if (addrStr.indexOf('.') >= 0)
						{
							return addrStr;
						}
					}
				}
			}
		}
		catch (SocketException ex)
		{
			Log.e("CellTracker", "SockedException " + ex.toString());
		}
		return null;
	}

	/**
	 * fetchExternalIp - get external IP address by fetching a known webpage
	 */
	private static String fetchExternalIp()
	{

		try
		{
			// open a connection to the site
			HttpGet httpget = new HttpGet("http://ipcheck.example/ip.php");
			BasicHttpParams httpParams = new BasicHttpParams();
			if ((connectTimeoutMs > 0) || (readTimeoutMs > 0))
			{
				HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeoutMs);
				HttpConnectionParams.setSoTimeout(httpParams, readTimeoutMs);
			}
			HttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
		  if (entity != null)
		  {
		    long len = entity.getContentLength();
		    // A body is returned only when its length is known and under 1024 bytes; otherwise
		    // null is returned.
		    if (len != -1 && len < 1024)
		    {
		    	return EntityUtils.toString(entity);
		    }
		    else
		    {
		    	Log.e("CellTracker", "Response too long or error: " + EntityUtils.toString(entity));
		    }
		  } else {
			Log.e("CellTracker", "Entity NULL " + response.getStatusLine().toString());
		  }
		}
		catch (Exception ex)
		{
			Log.e("CellTracker", "Exception in getting external IP");
		}

		return null;
	}

	static void refreshLteView(CellTracker tracker, int id)
	{
		tracker.updateSignalDisplay(id);
	}

	static void appendCellRow(CellTracker tracker, int source)
	{
		tracker.writeCellRow(source);
	}

	/**
	 * called when the back button is pressed
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Log.w("CellTracker", "in [onBackPressed()]...");
	}

	/**
	 * onCreate - initialize the tracker application
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i("CellTracker", "******************************************** onCreate");
		Log.d("CellTracker", "in [onCreate()]... " + savedInstanceState);

		/* extract some saved parameters */
		if (savedInstanceState != null)
		{
			// Restored values fall back to a 1000 ms interval, 2 m distance and zoom 16. onResume
			// later overwrites them from the preferences.
			minTime = savedInstanceState.getInt("minTime", 1000);
			minDistance = savedInstanceState.getFloat("minDistance", 2);
			zoomLevel = savedInstanceState.getInt("zoom", 16);
			Log.w("CellTracker", "Restored Preferences: minTime " + minTime + " minDistance " + minDistance + " zoom " + zoomLevel);
		}

		this.setContentView(R.layout.main);

		layoutMain = (ViewGroup) findViewById(R.id.layout_main);

		prefs = getPreferences(MODE_PRIVATE);

		Log.d("CellTracker", "in [initialize()]...");

		defaultMessage = getString(R.string.default_message);

		cellView = (TextView) findViewById(R.id.txt_message_1);
		signalView = (TextView) findViewById(R.id.txt_message_2);
		evdoView = (TextView) findViewById(R.id.txt_message_3);
		locationView = (TextView) findViewById(R.id.txt_message_4);
		hudView = (TextView) findViewById(R.id.txt_message_5);
		lteView = (TextView) findViewById(R.id.txt_message_6);
		mmapView = (TextView) findViewById(R.id.txt_message_7);
		batteryView = (TextView) findViewById(R.id.txt_message_8);

		/* get the telephony manager */
		if (telephony == null)
		{
			telephony = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		}
		/* get the connectivity manager */
		if (connectivityManager == null)
		{
			connectivityManager =
				(ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		/* get the GPS location manager */
		if (locationManager == null)
		{
			locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		}

		/* get the power manager */
		if (powerManager == null)
		{
			powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		}

		/* get a wakelock from the power manager */
		if (wakeLock == null)
		{
			// The screen-dim wake lock keeps the screen on while tracking; it is held only between
			// startListeners and stopListeners.
			wakeLock =
				powerManager.newWakeLock(
					(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP),
					"CellTracker");
		}

		// check weather the telephony manager exists
		if (telephony != null)
		{
			// 0 = none
			// 1 = GSM
			// 2 = CDMA
			// 3 = SIP
			phoneType = telephony.getPhoneType();
			// check uses GSM or CDMA
			isGsm = (phoneType == TelephonyManager.PHONE_TYPE_GSM);
			simOperator = telephony.getSimOperator();
			simOperatorName = telephony.getSimOperatorName();
			Log.d("CellTracker", "SimOperator: " + simOperator + " SimOperatorName: " + simOperatorName);
			// parseOperator writes mcc and mnc, so the SIM values are copied out before
			// updateNetworkInfo parses the network operator into the same fields.
			parseOperator(simOperator);
			simMcc = mcc;
			simMnc = mnc;
			Log.d("CellTracker", "SIM PhoneType: " + phoneTypeName(phoneType) + " MCC+MNC " + mcc + ":" + mnc);
			sdkVersion = Build.VERSION.SDK_INT;
			
			androidRelease = Build.VERSION.RELEASE;
			Log.i(
				"CellTracker",
				"API: " + sdkVersion + " Android: "
					+ androidRelease);

			Log.i(
				"CellTracker",
				"Model: " + Build.MODEL + " device: " + Build.DEVICE + " product:" + Build.PRODUCT
					+ " board: " + Build.BOARD);
			Log.i(
				"CellTracker",
				"Brand: " + Build.BRAND + " display: " + Build.DISPLAY + " fingerprint: "
					+ Build.FINGERPRINT + " host: " + Build.HOST);

			phoneNumber = telephony.getLine1Number();
			Log.i("CellTracker", "Phone Number: " + phoneNumber);

			DisplayMetrics display = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(display);
			screenWidthPx = display.widthPixels;
			screenHeightPx = display.heightPixels;
			xDpi = display.xdpi;
			yDpi = display.ydpi;
			// The physical size is pixels divided by dpi; 720 px at 320 dpi is 2.25 inches.
			widthInches = screenWidthPx / xDpi;
			heightInches = screenHeightPx / yDpi;
			diagonalInches = (float) Math.sqrt(widthInches * widthInches + heightInches
				* heightInches);
			Log.i(
				"CellTracker",
				"Screen  " + screenWidthPx + " x " + screenHeightPx + " (" + xDpi + " x " + yDpi + " dpi)"
					+ " (" + widthInches + "\"" + " x " + heightInches + "\" -> "
					+ diagonalInches + "\")");
		}
		if (connectivityManager != null)
		{
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			if (netInfo == null)
			{
				Log.e("CellTracker", "netInfo is null");
			}
			else
			{
				Log.i("CellTracker", "netInfo " + describeNetwork(netInfo));
			}
		}
		// Runs after telephony is set, because updateNetworkInfo reads it without a null check.
		updateNetworkInfo();
		localIp = getLocalIp();
		if (localIp != null)
		{
			Log.i("CellTracker", "Local IP " + localIp);
		}

		// The page is fetched off the UI thread, so a slow server does not hold up the start.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				externalIp = fetchExternalIp();
				if (externalIp != null)
				{
					Log.i("CellTracker", "External IP " + externalIp);
				}
			}
		}).start();

		/* set the map parameters */
		Log.d("CellTracker", "in [setupMapView()]...");
		mapView = (MapView) this.findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.getController();
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		mapView.getOverlays().add(myLocationOverlay);

		/* open the log output files */
		if (cellStream == null)
		{
			openCellFile();
		}
		if (gpsStream == null)
		{
			openGpsFile();
		}

		ReflectionHelper.invokeMethod("java.util.Date", "toString", -1);
		ReflectionHelper.invokeMethod("com.android.internal.telephony.PhoneFactory", "getPhoneType", 4);
	}

	/**
	 * method to put up menu options at button press
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		Log.d("CellTracker", "in [onCreateOptionsMenu()]...");

		// Create and add new menu items.
		addMenuItems(menu);

		return true;
	}

	/**
	 * onDestroy - called on application destroy
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.d("CellTracker", "in [onDestroy()]...");

		// close open files
		if (cellStream != null)
		{
			closeCellFile();
		}
		if (gpsStream != null)
		{
			closeGpsFile();
		}

		// turn off all the listeners for GPS and
		// cellular changes
		stopListeners();

		savePreferences();

		Log.i("CellTracker", "******************************************** onDestroy");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		Log.d("CellTracker", "Menu Item: ID [" + id + "] selected");
		switch (id)
		{
		case menuExit:
			Log.d("CellTracker", "EXIT ---- leaving activity...");
			stopListeners();
			exitApp(null);
			break;
		case menuSave:
			// close open files
			if (cellStream != null)
			{
				closeCellFile();
				showToast("Saved: " + logDir + "/" + cellFileName + " with " + cellRowsInFile + " lines");
				// open a new file
				openCellFile();
			}
			if (gpsStream != null)
			{
				closeGpsFile();
				showToast("Saved: " + logDir + "/" + gpsFileName + " with " + gpsRowsInFile + " lines");
				// open a new file
				openGpsFile();
			}
			break;
		case menuMapView:
			mapView.setSatellite(false);
			break;
		case menuSatellite:
			mapView.setSatellite(true);
			break;
		case menuAutoCenter:
			autoCenter = true;
			recenterMap();
			break;
		case menuDontCenter:
			autoCenter = false;
			break;
		case menuSmallStep:
			setGpsParams(minTime, 2);
			break;
		case menuLargeStep:
			setGpsParams(minTime, 20);
			break;
		case menuShortTime:
			setGpsParams(1000, minDistance);
			break;
		case menuLongTime:
			setGpsParams(10000, minDistance);
			break;
		case menuAirplane:
			// turn airplane mode on and off again, announcing each change
			Log.i("CellTracker", "Turning airplane mode on (" + 
					android.provider.Settings.System.getString(getContentResolver(), Settings.System.AIRPLANE_MODE_RADIOS) + ")"
					);
	            android.provider.Settings.System.putInt(getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 1 /* on */);
	            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
	            intent.putExtra("state", true /*on*/);
	            sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
	            sendBroadcast(intent);
	            Log.i("CellTracker", "Turning airplane mode off");
	                android.provider.Settings.System.putInt(getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0 /*off*/);
	                intent.putExtra("state", false /*!on*/);
	                sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
	                sendBroadcast(intent);
	            Log.i("CellTracker", "Finished toggling airplane mode");
			break;
		default:
			Log.w("CellTracker", "Menu: UNKNOWN ID selected: " + id);
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/** called on application pause from running state */
	@Override
	public void onPause()
	{
		super.onPause();
		Log.d("CellTracker", "in [onPause()]...");
		stopListeners();
		// Must stay paired with the registerReceiver calls in onResume; unregistering a receiver
		// that is not registered throws.
		unregisterReceiver(intentReceiver);
		savePreferences();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		Log.d("CellTracker", "in [onPrepareOptionsMenu()]...");

		// The menu is rebuilt on each opening so that the "*" marks follow the current settings.
		menu.clear();

		// Create and add new menu items.
		addMenuItems(menu);

		return true;
	}

	/**
	 * called when the activity restarts after being stopped
	 */
	@Override
	public void onRestart()
	{
		super.onRestart();
		Log.w("CellTracker", "in [onRestart()]...");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Log.d("CellTracker", "in [onResume()]...");

		if (prefs == null)
		{
			prefs = getPreferences(MODE_PRIVATE);
		}
		// Preferences written by savePreferences in onPause are read back here, overriding the
		// bundle values restored in onCreate.
		minTime = prefs.getInt("minTime", 1000);
		minDistance = prefs.getFloat("minDistance", 2);
		zoomLevel = prefs.getInt("zoom", 16);
		Log.w("CellTracker", "Restored Preferences: minTime " + minTime + " minDistance " + minDistance + " zoom " + zoomLevel);

		// Open Log File
		if (cellStream == null)
		{
			openCellFile();
		}
		if (gpsStream == null)
		{
			openGpsFile();
		}
		// The files are opened before the listeners start, so the first updates can be logged.
		startListeners();

		// Registration BroadcastReceiver
		registerReceiver(intentReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		registerReceiver(intentReceiver, new IntentFilter(Intent.ACTION_BATTERY_LOW));
		registerReceiver(intentReceiver, new IntentFilter(Intent.ACTION_BATTERY_OKAY));
		registerReceiver(intentReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
		registerReceiver(intentReceiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
		registerReceiver(intentReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
		registerReceiver(intentReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * called on application start
	 */
	@Override
	public void onStart()
	{
		Log.d("CellTracker", "in [onStart()]...");
		super.onStart();
	}

	/**
	 * called when the activity is stopped
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		Log.w("CellTracker", "in [onStop()]...");
	}
}
