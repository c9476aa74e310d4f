package vn.com.mimenix.objects;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.common.network.NetworkUtility;

/**
 * @note Lớp dùng để parse các json nhận được từ server
 * 
 */
public class JsonVega {

	/**
	 * Holds 0 on success, -1001 for a network error, -1002 for a parse error, or the server's
	 * "error" value.
	 */
	private int resultCode;
	private String resultMessage;
	private int totalFound;  
	public final static int CODE_USER_UNAUTHORIZED = 401;
	public final static int CODE_CLIENT_UNAUTHORIZED = 403;
	protected String data;

	/**
	 * Leaves resultCode at 0, so isSuccess is true until a setter or parseBasicJson changes it.
	 */
	public JsonVega() {

	}

	/**
	 * @desc Set network error
	 * 
	 */
	protected void setNetworkError() {
		// Negative local code tested by isNetworkError; keep both values in sync.
		resultCode = -1001;
		resultMessage = "Network Error";
	}
	
	/**
	 * @desc Set parsing error
	 * @see setNetworkError
	 */
	protected void setParsingError() {
		// Tested by isParsingError and used in parseBasicJson to keep this code from being
		// overwritten; keep all three in sync.
		resultCode = -1002;
		resultMessage = "Parse Error";
	}

	/**
	 * @desc Constructor
	 * 
	 * @param url
	 */
	public JsonVega(String url) {
		
		// Get json
		String json = NetworkUtility.doGetUrlSync(url).getResponseText();
		
		// A null or empty response counts as a network error and nothing is parsed.
		if (json == null || json.length() == 0) {
			setNetworkError();
			return;
		}
		
		// Parse json
		try {
			JSONObject jsonOject = new JSONObject(json);
			parseBasicJson(jsonOject);
		} catch (Throwable t) {
			setParsingError();
			return;
		}
	}
	
	/**
	 * Does the same as the URL constructor but always returns an object whose result code tells
	 * the outcome.
	 */
	public static JsonVega parseUrl(String url){
		String json = NetworkUtility.doGetUrlSync(url).getResponseText();
		JsonVega  vegaObject = new JsonVega();
		if (json == null || json.length() == 0) {
			vegaObject.setNetworkError();
			return vegaObject;
		}
		try {
			JSONObject jsonOject = new JSONObject(json);
			vegaObject.parseBasicJson(jsonOject);
		} catch (Throwable t) {
			vegaObject.setParsingError();
		}
		return vegaObject;
	}
	
	/**
	 * @desc Parse json to response basic
	 * 
	 * @param jsonObject
	 * @return true if parse successful
	 */
	protected boolean parseBasicJson(JSONObject jsonObject) {
		// A missing or non-integer "error" sets the parse error and yields 0.
		int error = requireInt(jsonObject, "error");
		// Skipped after that failure so the fallback 0 does not replace -1002.
		if (!isParsingError()) {
			resultCode = error;
		}
		// These keys are optional: a missing key gives "" or 0 and never sets an error.
		resultMessage = getString(jsonObject, "error_message", false);
		totalFound = getInt(jsonObject, "total", false);
		data = getString(jsonObject, "data", false);
		return resultCode ==0;
	}

	public String getData()
	{
		return data;
	}
	
	/**
	 * @desc Parser class in data from json
	 * @param clazz
	 * @return Object json
	 */
	public <T> ArrayList<T> to(Class<T> clazz, ArrayList<T> list) {
		// Appends to the caller's list and returns it; if data is not a JSON array, the list comes
		// back unchanged.
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(getData());
		} catch (JSONException e) {
			e.printStackTrace();
			return list;
		}
		Gson gson = new Gson();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element is turned back into text and handed to Gson; elements added before
				// an element failure stay in the list.
				list.add(gson.fromJson(jsonArray.getString(i), clazz));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Same rules as to(Class, list) but applied to the given text rather than data.
	 */
	public static <T> ArrayList<T> parse(String jsonArray, Class<T> clazz, ArrayList<T> list) {
		JSONArray array;
		try {
			array = new JSONArray(jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
			return list;
		}
		Gson gson = new Gson();
		try {
			for (int i = 0; i < array.length(); i++) {
				list.add(gson.fromJson(array.getString(i), clazz));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * @desc Parser class in data from json
	 * @param clazz
	 * @return Object json
	 */
	public <T> T to(Class<T> clazz) {
		// Returns null when data is not valid JSON for the class.
		Gson gson = new Gson();
		T object = null;
		try {
			object = gson.fromJson(getData(), clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}

	public static<T> T parse(String jsonObject, Type type) {
		Gson gson = new Gson();
		T object = null;
		try {
			object = gson.fromJson(jsonObject, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}
	
	/**
	 * @desc Parse Data from json string by default key
	 * @return Object parser
	 */
	public HashMap<String, String> to(String[] keys) {
		// All or nothing: one missing key makes the whole result null, not a partial map.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(getData());
			for (String key : keys) {
				hashMap.put(key, jsonObject.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			hashMap = null;
		}

		return hashMap;
	}

	/**
	 * Same all-or-nothing rule as to(String[]), applied to the given text.
	 */
	public static HashMap<String, String> parse(String jsonObject, String[] keys) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		JSONObject obj;
		try {
			obj = new JSONObject(jsonObject);
			for (String key : keys) {
				hashMap.put(key, obj.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			hashMap = null;
		}
	
		return hashMap;
	}
	
	/**
	 * 
	 * @param input
	 * @return convert to json string
	 */
	public static String toJson(Object input)
	{
		Gson gson = new Gson();
		return gson.toJson(input);
	}

	/**
	 * @desc Require JSONArray in JSONObject
	 * 
	 * @param jsonOject
	 * @param key
	 * @return JSONArray
	 */
	protected JSONArray requireJSONArray(JSONObject jsonOject, String key) {
		return getJsonArray(jsonOject, key, true);
	}

	/**
	 * @desc Get JSONArray in JSONObject
	 * 
	 * @param jsonOject
	 * @param key
	 * @param require
	 *            Set error if get failure and require = true
	 * @return JSONArray
	 */
	protected JSONArray getJsonArray(JSONObject jsonOject, String key,
			boolean require) {
		// Never returns null; a failure gives an empty array, and only require = true records a
		// parse error.
		JSONArray result = null;
		try {
			result = jsonOject.getJSONArray(key);
		} catch (Throwable t) {
			if (require) {
				setParsingError();
			}
			result = new JSONArray();
		}
		return result;
	}

	/**
	 * @desc Require boolean by key in JSONObject
	 * 
	 * @param jsonOject
	 * @param key
	 * @return Boolean
	 */
	protected boolean requireBoolean(JSONObject jsonOject, String key) {
		return getBoolean(jsonOject, key, true);
	}

	/**
	 * @desc Get boolean by key in JSONObject
	 * 
	 * @param jsonOject
	 * @param key
	 * @param require
	 *            Set error if get failure and require = true
	 * @return Boolean
	 */
	protected boolean getBoolean(JSONObject jsonOject, String key,
			boolean require) {
		// Failure yields false, which cannot be told apart from a real false value without
		// require.
		boolean result = false;
		try {
			result = jsonOject.getBoolean(key);
		} catch (Throwable t) {
			if (require) {
				setParsingError();
			}
			result = false;
		}
		return result;
	}

	/**
	 * @desc Require Int by key in JSONObject
	 * 
	 * @param jsonOject
	 * @param key
	 * @return Int
	 */
	protected int requireInt(JSONObject jsonOject, String key) {
		return getInt(jsonOject, key, true);
	}

	/**
	 * @desc Get Int by key in JSONObject
	 * 
	 * @param jsonOject
	 * @param key
	 * @param require
	 *            Set error if get failure and require = true
	 * @return Int
	 */
	protected int getInt(JSONObject jsonOject, String key, boolean require) {
		// Failure yields 0, which cannot be told apart from a real 0 value without require.
		int result = 0;
		try {
			result = jsonOject.getInt(key);
		} catch (Throwable t) {
			if (require) {
				setParsingError();
			}
			result = 0;
		}
		return result;
	}

	/**
	 * @desc Require String by key in JSONObject
	 * 
	 * @param jsonOject
	 * @param key
	 * @return String
	 */
	protected String requireString(JSONObject jsonOject, String key) {
		return getString(jsonOject, key, true);
	}

	/**
	 * @desc Get String by key in JSONObject
	 * 
	 * @param jsonOject
	 * @param key
	 * @param require
	 *            Set error if get failure and require = true
	 * @return String
	 */
	protected String getString(JSONObject jsonOject, String key, boolean require) {
		// Failure yields "", never null.
		String result = "";
		try {
			result = jsonOject.getString(key);
		} catch (Throwable t) {
			if (require) {
				setParsingError();
			}
			result = "";
		}
		return result;
	}

	/**
	 * @desc Get successful state
	 * 
	 * @return - true : if successful <br />
	 *         - false : Otherwise
	 */
	public boolean isSuccess() {
		return this.resultCode == 0;
	}
	
	/**
	 * @desc Get Parsing Error state
	 * 
	 * @return - true : if a parsing error occurred <br />
	 *         - false : Otherwise
	 */
	public boolean isParsingError() {
		return this.resultCode == -1002;
	}
	
	/**
	 * @desc Get Timeout state
	 * 
	 * @return - true : if the user is unauthorized <br />
	 *         - false : Otherwise
	 */
	public boolean isTimeout() {
		// Matches only 401 (CODE_USER_UNAUTHORIZED); 403 does not count.
		return this.resultCode == CODE_USER_UNAUTHORIZED;
	}

	/**
	 * @desc Get Network Error state
	 * 
	 * @return - true : if a network error occurred <br />
	 *         - false : Otherwise
	 */
	public boolean isNetworkError() {
		return this.resultCode == -1001;
	}
	
	/**
	 * @return the resultCode
	 */
	public int getResultCode() {
		return resultCode;
	}

	/**
	 * @return the resultMessage
	 */
	public String getResultMessage() {
		return resultMessage;
	}
	/**
	 * @return the totalFound
	 */
	public int getTotalFound() {
		return totalFound;
	}
}
