package vn.com.mimenix.common.notification;

import android.content.Context;
import android.net.Uri;

import com.google.android.gcm.GCMRegistrar;

import vn.com.mimenix.common.util.VegaLog;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.unitv.ConstantKey;

public final class ServerUtilities {
	
	/**
	 * Registers the id with the portal, and records it when the portal accepts.
	 */
	public static void register(Context context, String name, String email, String regId) {
		send(context, ConstantKey.REGISTER_URL + "&gcm_regid=" + encode(regId) + "&name=" + encode(name) + "&email=" + encode(email), true);
	}
	
	/**
	 * Unregisters the id with the portal, and records it when the portal accepts.
	 */
	public static void unregister(Context context, String regId) {
		send(context, ConstantKey.UNREGISTER_URL + "&gcm_regid=" + encode(regId), false);
	}
	
	private static void send(Context context, String url, boolean registered) {
		JsonVega vega = new JsonVega(url);
		if (vega.isSuccess()) {
			GCMRegistrar.setRegisteredOnServer(context, registered);
		} else {
			VegaLog.e("ServerUtilities: " + url + " failed: " + vega.getResultCode() + " " + vega.getResultMessage());
		}
	}
	
	private static String encode(String value) {
		return Uri.encode(value);
	}
}
