/*
 * Serializable channel record, filled field by field from JSON or by Gson, with streaming URLs at
 * high, normal and low quality; followed starts false.
 */
package vn.com.mimenix.objects;

import java.io.Serializable;

public class Chanel implements Serializable {
	public int id;
	public String title;
	public String category_id;
	public String description;
	public String thumbnail;
	public String thumb_url;
	public int play_expired_time;
	public String object_type;
	public String streaming_high_url;
	public String streaming_normal_url;
	public String streaming_low_url;
	public Boolean followed=false;
	
}
