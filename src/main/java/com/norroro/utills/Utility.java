package com.norroro.utills;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utility
{

	/**
	 * This method checks whether the device has a connected network
	 * 
	 * @param context
	 * @return true when the active network is connected
	 */
	public static boolean isInternetConnectionAvailable(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null, which counts as offline. A connected network does not
		// prove the server can be reached.
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
