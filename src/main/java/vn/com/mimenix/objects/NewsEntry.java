/*
 * News item with public fields; dateTime stays a plain string, not a parsed date.
 */
package vn.com.mimenix.objects;

public class NewsEntry {
	public int         id; 
	public String      title;                  
	public String      shortDescription;  
	public String      thumbUrl;  
	public String      wapUrl;                    
	public String      dateTime;                                                    
}
