package com.example.myandroid;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

/**
 * Listens for cell location, data connection and signal strength changes. Each callback stamps
 * utcTime, updates the tracker and writes a record event when cellStream is open.
 */
final class PhoneStateHandler extends PhoneStateListener {
	final CellTracker tracker;

	PhoneStateHandler(CellTracker tracker) {
		this.tracker = tracker;
	}

	/**
	 * Callback invoked when device cell location changes.
	 * 
	 * @param location The new location. This will be a CdmaCellLocation on CDMA networks (phoneType ==
	 *        TelephonyManager.PHONE_TYPE_CDMA), and GsmCellLocation on GSM networks (phoneType ==
	 *        TelephonyManager.PHONE_TYPE_GSM).
	 */
	@Override
	public final void onCellLocationChanged(CellLocation location) {

		super.onCellLocationChanged(location);

		tracker.lastCellTime = tracker.utcTime = System.currentTimeMillis();

		// Clear location
		tracker.baseLonMicro = Integer.MAX_VALUE;
		// Integer.MAX_VALUE marks that there is no base station position. Only the CDMA branch can
		// replace it.
		tracker.baseLatMicro = Integer.MAX_VALUE;
		tracker.isBaseStationCoords = false;

		// The cast follows tracker.phoneType, not the runtime class of location, so phoneType must
		// match the network being reported. Any other phone type keeps the cleared position.
		switch (tracker.phoneType) {
			case TelephonyManager.PHONE_TYPE_GSM:
				GsmCellLocation gsmCellLocation;
				gsmCellLocation = (GsmCellLocation) location;

				tracker.gsmCid = gsmCellLocation.getCid();
				tracker.gsmLac = gsmCellLocation.getLac();

				int status;

				// GSM passes mcc, mnc, lac and cid with true. The CDMA branch passes sid, nid and
				// bid in the same slots with false.
				status = tracker.queryMmap(tracker.mcc, tracker.mnc, tracker.gsmLac, tracker.gsmCid, true);

				CellTracker.updateMmapView(tracker, status);

				// Network info is refreshed only when mnc or lac changed since the last refresh. A
				// cid change alone does not trigger it.
				if ((tracker.mnc != tracker.simMnc) || (tracker.gsmLac != tracker.lastGsmLac)) {
					tracker.updateNetworkInfo();

					tracker.simMnc = tracker.mnc;
					tracker.lastGsmLac = tracker.gsmLac;
				}

				if (tracker.gsmCid != tracker.lastGsmCid) {
					tracker.lastGsmCid = tracker.gsmCid;
				}

				break;

			case TelephonyManager.PHONE_TYPE_CDMA:

				CdmaCellLocation cdmaCellLocation;
				cdmaCellLocation = (CdmaCellLocation) location;

				// Set variables from cell location
				tracker.cdmaBid = cdmaCellLocation.getBaseStationId();
				tracker.cdmaNid = cdmaCellLocation.getNetworkId();
				tracker.cdmaSid = cdmaCellLocation.getSystemId();
				tracker.baseLatMicro = cdmaCellLocation.getBaseStationLatitude();
				tracker.baseLonMicro = cdmaCellLocation.getBaseStationLongitude();

				// Values are in quarter arc-seconds. Only values within plus or minus 1296000 and
				// 2592000 are converted; anything else keeps isBaseStationCoords false. Example:
				// 14400 * 625 / 9 = 1000000, so one degree becomes one million microdegrees.
				// Inside this range the product stays at or below 1620000000, which fits in an int.
				if ((tracker.baseLatMicro >= -1296000) && (tracker.baseLatMicro <= 1296000) && (tracker.baseLonMicro >= -2592000) && (tracker.baseLonMicro <= 2592000)) {
					// Base station lat long from 1/4" arc to microdegrees
					tracker.baseLatMicro = (tracker.baseLatMicro * 625) / 9;

					tracker.baseLonMicro = (tracker.baseLonMicro * 625) / 9;

					tracker.isBaseStationCoords = true;
				}

				status = tracker.queryMmap(tracker.mcc, tracker.cdmaSid, tracker.cdmaNid, tracker.cdmaBid, false);

				CellTracker.updateMmapView(tracker, status);

				// As with GSM, a sid or nid change refreshes network info, but a base station
				// change alone does not.
				if ((tracker.cdmaSid != tracker.lastCdmaSid) || (tracker.cdmaNid != tracker.lastCdmaNid)) {
					tracker.updateNetworkInfo();

					tracker.lastCdmaSid = tracker.cdmaSid;
					tracker.lastCdmaNid = tracker.cdmaNid;
				}

				if (tracker.cdmaBid != tracker.lastCdmaBid) {
					tracker.lastCdmaBid = tracker.cdmaBid;
				}

				break;
		}

		CellTracker.updateCellView(tracker, true);

		if (tracker.isBaseStationCoords) {
			// isBaseStationCoords is cleared at the top and only the CDMA branch sets it, so GSM
			// never raises this event.
			CellTracker.refreshLteView(tracker, 2);
		}

		if (tracker.cellStream != null) {
			CellTracker.appendCellRow(tracker, 1);
		}

		if (tracker.autoCenter) {
			tracker.recenterMap();
		}
	}

	/**
	 * Callback invoked when the data connection state changes.
	 * 
	 * @param dataState - #DATA_DISCONNECTED <p> #DATA_CONNECTING <p> #DATA_CONNECTED <p> #DATA_SUSPENDED
	 * @param dataType - #NETWORK_TYPE_CDMA_EVDO_0 = CDMA: Evolution-Data Optimized (EVDO) revision 0 <p>
	 *        #NETWORK_TYPE_CDMA_1xRTT = CDMA: 1xRTT <p> #NETWORK_TYPE_EDGE = GSM: EDGE <p> #NETWORK_TYPE_GPRS =
	 *        GSM: GPRS <p> #NETWORK_TYPE_UMTS = GSM: UMTS
	 */
	@Override
	public final void onDataConnectionStateChanged(int dataState, int dataType) {
		super.onDataConnectionStateChanged(dataState, dataType);

		tracker.utcTime = System.currentTimeMillis();

		tracker.lastNetTime = tracker.utcTime;

		tracker.networkType = dataType;
		tracker.dataState = dataState;

		final String name = CellTracker.dataStateName(tracker.dataState);
		final String tt = "DATA " + name + " " + CellTracker.networkTypeText(tracker.networkType);

		CellTracker.toast(tracker, tt);

		CellTracker.logDebug(tt);

		CellTracker.updateEvdoView(tracker);

		if (tracker.cellStream != null) {
			CellTracker.appendCellRow(tracker, 3);
		}

		if (tracker.autoCenter) {
			tracker.recenterMap();
		}
	}

	/**
	 * Callback invoked when network signal strength changes.
	 * 
	 * @param signalStrength The new signal strength.
	 */
	@Override
	public final void onSignalStrengthsChanged(SignalStrength signalStrength) {

		super.onSignalStrengthsChanged(signalStrength);

		tracker.utcTime = System.currentTimeMillis();

		tracker.lastSignalTime = tracker.utcTime;

		tracker.isGsm = signalStrength.isGsm();

		final String ss = signalStrength.toString();

		CellTracker.logDebug(ss);

		// Fields are taken by position from SignalStrength.toString() split on single spaces, and
		// index 0 is skipped. With fewer than 8 tokens every field is left unchanged.
		String[] tokens = ss.split(" ");
		int numTokens = tokens.length;

		//
		// 0 1 2 3 4 5 6 7 8 9 10 11 12 13
		// 23 0 -113 -1 -1 -1 -1 -1 20 55 180 10 -3 gsm|lte

		if (numTokens >= 8) {
			try {
				tracker.gsmAsu = Integer.parseInt(tokens[1]);
				tracker.gsmBer = Integer.parseInt(tokens[2]);
				tracker.cdmaDbm = Integer.parseInt(tokens[3]);
				tracker.cdmaEcIo = Integer.parseInt(tokens[4]);
				tracker.evdoDbm = Integer.parseInt(tokens[5]);
				tracker.evdoEcIo = Integer.parseInt(tokens[6]);
				tracker.evdoSnr = Integer.parseInt(tokens[7]);

				// LTE fields need at least 13 tokens and the voice type needs a 14th. Shorter
				// strings keep the previous LTE values.
				if (numTokens >= 13) {
					tracker.lteSignal = Integer.parseInt(tokens[8]);
					tracker.lteRsrp   = Integer.parseInt(tokens[9]);
					tracker.lteRsrq   = Integer.parseInt(tokens[10]);
					tracker.lteRssnr  = Integer.parseInt(tokens[11]);
					tracker.lteCqi    = Integer.parseInt(tokens[12]);

					if (numTokens >= 14) {
						tracker.voiceType = tokens[13];

						if (tracker.voiceType.compareTo("gsm|lte") == 0) {
							tracker.gsmVoice = true;
						} else if (tracker.voiceType.compareTo("cdma") == 0) {
							tracker.gsmVoice = false;
						} else {
							CellTracker.logWarning("Voice Type " + tracker.voiceType);
						}
					}
				}

			} catch (NumberFormatException e) {
				// A bad number stops parsing at that token. Fields parsed before it keep their new
				// values, and later fields keep their old ones.
				Log.e("SignalStrength", "PARSE ERROR" + e);
			}
		}

		// An RSRP of -1 means there is no LTE reading. A value kept from an earlier parse also
		// counts here.
		tracker.hasLteReading = tracker.lteRsrp != -1;

		CellTracker.updateSignalView(tracker);

		CellTracker.updateEvdoView(tracker);

		CellTracker.updateCellView(tracker, false);

		if (tracker.cellStream != null) {
			CellTracker.appendCellRow(tracker, 2);
		}

		if (tracker.hasLteReading) {
			CellTracker.refreshLteView(tracker, 3);
		}
		
		if (tracker.autoCenter) {
			tracker.recenterMap();
		}
	}
}
