/*
 * Parses the server's JSON envelope into a result code, message, total and a data string. It uses
 * local negative codes for an empty body (-1001) and a malformed envelope (-1002). parseUrl and
 * the url constructor fetch synchronously through NetworkUtility and then call parseBasicJson. The
 * to and parse methods turn the data string into objects, lists or string maps with Gson or
 * org.json. The get helpers return a default for a missing or mistyped key, and their require
 * forms also flag a parse error.
 */
package vn.com.mimenix.common.network;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonVega {
	public static final int	CODE_SUCCESS				= 0;
	public static final int	CODE_NETWORK_ERROR			= -1001;
	public static final int	CODE_PARSE_ERROR			= -1002;
	public static final int	CODE_CLIENT_UNAUTHORIZED	= 403;													// Client UNAUTHORIZED
	public static final int	CODE_USER_UNAUTHORIZED		= 401;													// User UNAUTHORIZED
	private int				resultCode;
	private String			resultMessage;
	private int				totalFound;
	protected String		data;
	
	protected void setNetworkError() {
		resultCode = CODE_NETWORK_ERROR;
		resultMessage = "Lỗi kết nối!";
	}
	protected void setParsingError() {
		resultCode = CODE_PARSE_ERROR;
		resultMessage = "Lỗi máy chủ!";
	}
	
	public JsonVega() {
		
	}
	public JsonVega(String url) {
		NetworkRequest request = NetworkUtility.doGetUrlSync(url);
		String body = request.getResponseText();
		// A null or empty body is recorded as a connection failure, not a parse failure.
		if (body == null || body.length() == 0) {
			setNetworkError();
		} else {
			try {
				JSONObject ob = new JSONObject(body);
				parseBasicJson(ob);
			} catch (Throwable e) {
				setParsingError();
			}
		}
	}
	
	public static JsonVega parseUrl(String url){
		NetworkRequest request = NetworkUtility.doGetUrlSync(url);
		String body = request.getResponseText();
		JsonVega vega = new JsonVega();
		if (body == null || body.length() == 0) {
			vega.setNetworkError();
			return vega;
		}
		try {
			JSONObject ob = new JSONObject(body);
			vega.parseBasicJson(ob);
		} catch (Throwable e) {
			vega.setParsingError();
		}
		return vega;
	}
	
	/**
	 * requireInt flags a parse error when error is absent or not an int, and that flag then wins
	 * over the value read. Example: {"error":0,"total":3,"data":"[]"} gives code 0, message "" and
	 * total 3. {"total":3} gives code -1002, while resultMessage is still replaced by the optional
	 * error_message, here "".
	 */
	protected boolean parseBasicJson(JSONObject json) {
		int error = requireInt(json, "error");
		if (!isParsingError()) {
			resultCode = error;
		}
		resultMessage = getString(json, "error_message", false);
		totalFound = getInt(json, "total", false);
		data = getString(json, "data", false);
		return resultCode == CODE_SUCCESS;
	}
	
	public String getData() {
		return data;
	}
	
	
	/**
	 * Each array element is read as a string and decoded with Gson into the caller's list, which
	 * is also returned. A JSONException stops the loop but keeps the elements already added, and
	 * only JSONException is handled here.
	 */
	public <T> List<T> to(Class<T> c,List<T> values) {
		try {
			JSONArray root = new JSONArray(data);
			Gson g = new Gson();
			
			try {
				for (int i = 0; i < root.length(); i++) {
					String tmp = root.getString(i);
					values.add(g.fromJson(tmp, c));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return values;
	}
	
	public static <T> List<T> parse(String json, Class<T> c, List<T> values) {
		try {
			JSONArray root = new JSONArray(json);
			Gson g = new Gson();
			try {
				for (int i = 0; i < root.length(); i++) {
					String tmp = root.getString(i);
					values.add(g.fromJson(tmp, c));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return values;
	}
	
	public <T> T to(Class<T> c) {
		Gson g = new Gson();
		T values = null;
		try {
			values = g.fromJson(data, c);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}
		return values;
	}
	
	

	
	/**
	 * Taking a Type lets generic targets such as a parameterized list keep their element type; a
	 * syntax error is printed and null is returned.
	 */
	public static <T> T parse(String json, Type type) {
		Gson g = new Gson();
		T values = null;
		try {
			values = g.fromJson(json, type);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}
		return values;
	}

	/**
	 * Returns null rather than a partial map if data is not an object or any listed key is
	 * missing.
	 */
	public HashMap<String, String> to(String[] tmp) {
		HashMap<String, String> values = new HashMap<String, String>();
		JSONObject json;
		try {
			json = new JSONObject(data);
			for (String string : tmp) {
				values.put(string, json.getString(string));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			values = null;
		}
		return values;
	}
	
	public static HashMap<String, String> parse(String data,String[] tmp) {
		HashMap<String, String> values = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(data);
			for (String string : tmp) {
				values.put(string, json.getString(string));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			values = null;
		}
		return values;
	}

	public static String toJson(Object obj){
		Gson g = new Gson();
		return g.toJson(obj);
	}
	
	protected JSONArray requireJSONArray(JSONObject json, String key) {
		return getJsonArray(json, key, true);
	}
	
	/**
	 * Never returns null: a missing or non-array key gives an empty array, and require also sets
	 * the parse error code.
	 */
	protected JSONArray getJsonArray(JSONObject json, String key, boolean require) {
		JSONArray value;
		try {
			value = json.getJSONArray(key);
		} catch (Throwable e) {
			if (require) {
				setParsingError();
			}
			value = new JSONArray();
		}
		return value;
	}
	
	protected boolean requireBoolean(JSONObject json, String key) {
		return getBoolean(json, key, true);
	}
	
	protected boolean getBoolean(JSONObject json, String key, boolean require) {
		boolean value;
		try {
			value = json.getBoolean(key);
		} catch (Throwable e) {
			if (require) {
				setParsingError();
			}
			value = false;
		}
		return value;
	}
	
	protected int requireInt(JSONObject json, String key) {
		return getInt(json, key, true);
	}
	
	protected int getInt(JSONObject json, String key, boolean require) {
		int value;
		try {
			value = json.getInt(key);
		} catch (Throwable e) {
			if (require) {
				setParsingError();
			}
			value = 0;
		}
		return value;
	}
	
	protected String requireString(JSONObject json, String key) {
		return getString(json, key, true);
	}
	
	protected String getString(JSONObject json, String key, boolean require) {
		String value;
		try {
			value = json.getString(key);
		} catch (Throwable e) {
			if (require) {
				setParsingError();
			}
			value = "";
		}
		return value;
	}
	
	public boolean isSuccess() {
		return resultCode == CODE_SUCCESS;
	}
	
	public boolean isParsingError() {
		return resultCode == CODE_PARSE_ERROR;
	}
	
	/**
	 * True for code 401, the user-unauthorized value.
	 */
	public boolean isTimeout() {
		return resultCode == CODE_USER_UNAUTHORIZED;
	}
	
	public boolean isNetworkError() {
		return resultCode == CODE_NETWORK_ERROR;
	}
	
	public int getResultCode() {
		return resultCode;
	}
	
	public String getResultMessage() {
		return resultMessage;
	}
	
	public int getTotalFound() {
		return totalFound;
	}
}
