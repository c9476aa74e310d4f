/*
 * Category record; followed is a Boolean, so it may be null.
 */
package vn.com.mimenix.objects;

public class ChanelCategory {
	public int id;
	public String title;
	public String thumbnail;
	public String thumb_url;
	public Boolean followed;
	public String object_type;
}
