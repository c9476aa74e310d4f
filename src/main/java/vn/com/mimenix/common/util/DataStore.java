package vn.com.mimenix.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStore {
	private static DataStore	instance;
	private final SharedPreferences	preferences;
	
	private DataStore(Context context) {
		this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}
	
	public static synchronized DataStore getInstance(Context context) {
		if (instance == null) {
			instance = new DataStore(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * Stores the string form of the value; a null value removes the key.
	 */
	public void put(String key, Object value) {
		putString(key, value == null ? null : String.valueOf(value));
	}
	
	/**
	 * @return the stored String, or null
	 */
	public String get(String key) {
		return getString(key);
	}
	
	/**
	 * Stores the value; a null value removes the key.
	 */
	public void putString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		editor.apply();
	}
	
	public String getString(String key) {
		return preferences.getString(key, null);
	}
}
