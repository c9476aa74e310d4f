/*
 * Reports whether the device has a connected active network, using the ConnectivityManager system
 * service of the context it was built with.
 */
package vn.com.mimenix.common.notification;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
	private Context	context;
	
	public ConnectionDetector(Context context) {
		this.context = context;
	}
	
	/**
	 * @return true if the active network is connected
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// When there is no active network the info is null, so the result is false.
		return info != null && info.isConnected();
	}
}
