/*
 * Turns the home-screen channel response into one Chanel array per channel category. It uses the
 * category list held by MainApplication to decide which keys to read and in what order. The
 * response text is read from the data field inherited from JsonVega.
 */
package vn.com.mimenix.objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.unitv.MainApplication;

public class JsonHomeChanel  extends JsonVega{

	public static final int GET_VIDEO = 0;
	public static final int GET_CHANEL = 1;

	public JsonHomeChanel(String url) {
		super(url);
	}

	public ArrayList<Chanel[]> parser()
	{
		ArrayList<Chanel[]> listChanels = new ArrayList<Chanel[]>();
		MainApplication appl = MainApplication.getInstance();
		try {
			JSONObject object = new JSONObject(data);
			JSONArray array = null;
			// Output order follows listObjectChanelCategories, so index 0 of the result belongs to
			// the first category; a category with id 7 is read from the key "7".
			for (ChanelCategory itemCat : appl.listObjectChanelCategories) {
				array = object.getJSONArray(String.valueOf(itemCat.id));
				Chanel[] chanelArray = new Chanel[array.length()];
				for (int i = 0; i < array.length(); i++) {
					// Every listed field is required; one missing key throws JSONException.
					JSONObject itemChanel = array.getJSONObject(i);
					Chanel chanel = new Chanel();
					chanel.id = itemChanel.getInt("id");
					chanel.title = itemChanel.getString("title");
					chanel.category_id = itemChanel.getString("category_id");
					chanel.description = itemChanel.getString("description");
					chanel.followed = itemChanel.getBoolean("followed");
					chanel.object_type = itemChanel.getString("object_type");
					chanel.streaming_high_url = itemChanel.getString("streaming_high_url");
					chanel.streaming_normal_url = itemChanel.getString("streaming_normal_url");
					chanel.streaming_low_url = itemChanel.getString("streaming_low_url");
					
					chanel.streaming_high_url = itemChanel.getString("streaming_high_url");
					
					chanel.thumb_url = itemChanel.getString("thumb_url");
					chanelArray[i] = chanel;
				}
				listChanels.add(chanelArray);
			}
		} catch (JSONException e) {
			// Any parse error drops the arrays built so far and returns null rather than a partial
			// list.
			listChanels=null;
		}
		return listChanels;
	}
}
