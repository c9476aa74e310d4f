/*
 * Public-field record of a validity flag, version, update requirement and related strings.
 */
package vn.com.mimenix.objects;

public class JsonClient {
	public boolean valid;
	public String version;
	public String app_url;
	public String message;
	public String object_type;
	public boolean require_updated;
	public String sal;
	
}
