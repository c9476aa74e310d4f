/*
 * Generic slide entry whose object holds the linked Chanel or Video; Gson maps the JSON key
 * "object" to it.
 */
package vn.com.mimenix.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SlideShow<T> implements Serializable{

	public int id;
	@SerializedName(value="object")
	public T object;
	public String object_type;
	public String object_id;
	public String type;
	public String thumb_url;
	public String title;

}
