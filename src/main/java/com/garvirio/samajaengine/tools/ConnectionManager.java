package com.garvirio.samajaengine.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionManager {

	/**
	 * Check if device is connected to the internet
	 *
	 * @param context A Context object used to get Context.CONNECTIVITY_SERVICE.
	 * @return true if connected, false if not connected
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean networkConnected = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// This is null when there is no active network. The resulting exception, like any
			// other failure, leaves the result false.
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			networkConnected = activeNetworkInfo.isConnected();
		} catch (Exception e) {
		}
		return networkConnected;
	}
}
