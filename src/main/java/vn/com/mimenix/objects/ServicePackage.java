/*
 * Package record; prices and id are strings, and both boolean flags default to false.
 */
package vn.com.mimenix.objects;

public class ServicePackage {
	
	public String id;
	public String smsc;
	public String price;
	public String keyword;
	public String thumbnail;
	public String buy_time_price;
	public String description;
	public boolean is_default;
	public String display_name;
	public boolean has_free_time;
	public String object_type;
}
