/*
 * Plain holder for one schedule entry; marked starts false, chanel_id 0.
 */
package vn.com.mimenix.objects;

public class Schedule {
	public String title;
	public String hour;
	public String object_type;
	public String started_time;
	public Boolean marked = false;
	public long time;
	public int chanel_id = 0;
}
