/*
 * Asks ConnectivityManager for the active network and reports true only when one exists and is
 * connected. No active network gives null info and false.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class IPUtil {
	/**
	 * 当前是否有可用的网络：活动的网络已连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
