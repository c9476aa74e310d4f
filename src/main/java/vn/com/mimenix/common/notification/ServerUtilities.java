package vn.com.mimenix.common.notification;

import android.content.Context;
import android.net.Uri;

import com.google.android.gcm.GCMRegistrar;

import vn.com.mimenix.common.util.VegaLog;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.unitv.ConstantKey;

/**
 * Tells the portal about the device's push registration id.
 * Runs the request on the calling thread: call it off the UI thread.
 */
public final class ServerUtilities {
	
	/**
	 * Registers the id with the portal, and records it when the portal accepts.
	 */
	public static void register(Context context, String name, String email, String regId) {
		String url = ConstantKey.REGISTER_URL + "&gcm_regid=" + encode(regId) + "&name=" + encode(name) + "&email=" + encode(email);
		VegaLog.i("ServerUtilities: registering device, regId = " + regId);
		JsonVega vega = new JsonVega(url);
		if (vega.isSuccess()) {
			GCMRegistrar.setRegisteredOnServer(context, true);
			VegaLog.i("ServerUtilities: device registered on server");
		} else {
			VegaLog.e("ServerUtilities: register failed: " + vega.getResultCode() + " " + vega.getResultMessage());
		}
	}
	
	/**
	 * Unregisters the id with the portal, and records it when the portal accepts.
	 */
	public static void unregister(Context context, String regId) {
		String url = ConstantKey.UNREGISTER_URL + "&gcm_regid=" + encode(regId);
		VegaLog.i("ServerUtilities: unregistering device, regId = " + regId);
		JsonVega vega = new JsonVega(url);
		if (vega.isSuccess()) {
			GCMRegistrar.setRegisteredOnServer(context, false);
			VegaLog.i("ServerUtilities: device unregistered from server");
		} else {
			VegaLog.e("ServerUtilities: unregister failed: " + vega.getResultCode() + " " + vega.getResultMessage());
		}
	}
	
	private static String encode(String value) {
		return value == null ? "" : Uri.encode(value);
	}
}
