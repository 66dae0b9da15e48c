/*
 * Maps the device's active connection, as reported by ConnectivityManager, to an integer code. The
 * code is 1 when there is no active network or it is unavailable, 3 for Wi-Fi, and 4, 5 or 6 for
 * the mobile subtype groups listed in the switch. Anything else gives 0.
 */
package io.dcloud.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkTypeUtil {
	/**
	 * Get the network type of the device.
	 */
	public static int getNetworkType(Context context) {
		int netType = 0;
		ConnectivityManager connMgr = (ConnectivityManager)context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connMgr.getActiveNetworkInfo();
		if (ni == null || !ni.isAvailable()) {
			netType = 1;
		} else if(ni.getType() == ConnectivityManager.TYPE_MOBILE) {
			// Mobile network
			switch(ni.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
				netType = 4;
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				netType = 5;
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_LTE:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				netType = 6;
				break;
			}
		} else if(ni.getType() == ConnectivityManager.TYPE_WIFI) {
			netType = 3;
		}
		return netType;
	}

}
