/*
 * One comment: text, id, display name, time string and msisdn.
 */
package vn.com.mimenix.objects;

public class CommentEntry {

	public String content;
	public int id;
	public String display_name;
	public String date_time;
	public String msisdn;
	
}
