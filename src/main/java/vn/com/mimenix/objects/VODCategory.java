/*
 * Serializable category record; followed is a Boolean and may therefore be null.
 */
package vn.com.mimenix.objects;

import java.io.Serializable;

public class VODCategory implements Serializable{
	
	public int id;
	public String title;
	public String thumbnail;
	public String thumb_url;
	public String object_type;
	public Boolean followed;
}
