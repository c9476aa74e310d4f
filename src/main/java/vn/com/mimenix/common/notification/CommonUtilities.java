/*
 * Sends a message as a broadcast with the DISPLAY_MESSAGE_ACTION action and the text in the
 * EXTRA_MESSAGE extra, so any receiver registered for that action can show it.
 */
package vn.com.mimenix.common.notification;

import android.content.Context;
import android.content.Intent;

import vn.com.mimenix.unitv.ConstantKey;

public final class CommonUtilities {
	
	/**
	 * Broadcasts the message to the app's receivers (SplashActivity).
	 */
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(ConstantKey.DISPLAY_MESSAGE_ACTION);
		intent.putExtra(ConstantKey.EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
