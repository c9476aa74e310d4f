/*
 * Parses the slide-show response, a JSON array held in the inherited data field, into SlideShow
 * entries that carry either a Chanel or a Video. Entries keep array order, and an item whose type
 * is neither channel nor vod, compared ignoring case, is skipped. The scalar fields are copied one
 * by one with org.json, while the linked object is decoded with Gson from the item's object value.
 */
package vn.com.mimenix.objects;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.common.util.StringUtil;

public class JsonSlideShow extends JsonVega{
	
	public JsonSlideShow(String url) {
		super(url);
	}
	
	@SuppressWarnings("rawtypes")
	public ArrayList<SlideShow<?>> parser(){
		
		ArrayList<SlideShow<?>> objectSlides = new ArrayList<SlideShow<?>>();
		try {
			JSONArray array = new JSONArray(data);
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject object = array.getJSONObject(i);
				if(object.getString("type").equalsIgnoreCase("channel"))
				{
					String channelData = "";
					SlideShow<Chanel> slideShow = new SlideShow<Chanel>();
					slideShow.id = object.getInt("id");
					slideShow.object_id = object.getString("object_id");
					slideShow.object_type = object.getString("object_type");
					slideShow.thumb_url = object.getString("thumb_url");
					slideShow.title = object.getString("title");
					slideShow.type = object.getString("type");
					// A value of "false" or an empty one means no linked object, leaving
					// slideShow.object null; otherwise that value's JSON text is handed to Gson.
					if(!object.getString("object").equalsIgnoreCase("false"))
					{
						if(!StringUtil.isEmplty(object.getString("object"))){
							channelData = object.getString("object");
							Gson gson = new Gson();
							slideShow.object = gson.fromJson(channelData, Chanel.class);
						}
					}
					objectSlides.add(slideShow);
				}
				else if(object.getString("type").equalsIgnoreCase("vod"))
				{
					String vodData = "";
					SlideShow<Video> slideShow = new SlideShow<Video>();
					slideShow.id = object.getInt("id");
					slideShow.object_id = object.getString("object_id");
					slideShow.object_type = object.getString("object_type");
					slideShow.thumb_url = object.getString("thumb_url");
					slideShow.title = object.getString("title");
					slideShow.type = object.getString("type");
					if(!object.getString("object").equalsIgnoreCase("false"))
					{
						if(!StringUtil.isEmplty(object.getString("object"))){
							vodData = object.getString("object");
							Gson gson = new Gson();
							slideShow.object = gson.fromJson(vodData, Video.class);
						}
					}
					objectSlides.add(slideShow);
				}
				
			}
		} catch (JSONException e) {
			// A JSONException from any item, such as a missing title, turns the whole result into
			// null.
			objectSlides = null;
		}
		return objectSlides;
	}
}
