/*
 * Static helpers that send a message to android.util.Log at error, debug, info or warning level
 * under one fixed tag.
 */
package vn.com.mimenix.common.util;

import android.util.Log;

public class VegaLog {
	
	private static String tag = "VegaLog";
	
	public static void e(String msg){
		Log.e(tag, msg);		
	}
	public static void d(String msg){
		Log.d(tag, msg);		
	}
	public static void i(String msg){
		Log.i(tag, msg);		
	}
	public static void w(String msg){
		Log.w(tag, msg);
	}
}
