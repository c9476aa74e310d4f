/*
 * Serializable video record with three streaming URLs, download and play pricing, expiry times and
 * counters, all public fields with no logic.
 */
package vn.com.mimenix.objects;

import java.io.Serializable;

public class Video implements Serializable {
	public int id;
	public String title;
	public String thumb_large_url;                           
	public String thumb_url;
	public String category_id;
	public String description;
	public String created_time; 	
	public String updated_time;              
	/**
	 * Primitive int, so an unset value reads as 0.
	 */
	public int download_expired_time;
	public String download_url;
	public String duration;

	public String download_price      ;
	public int view_count        ;
	public String object_type   ;
	public int play_expired_time;           
	public String play_price     ;                                
	public String streaming_high_url                     ;
	public String streaming_low_url                     ;
	public String streaming_normal_url;      
	public int comment_count;                    
	/**
	 * Boolean wrapper, so null means unset, unlike the primitive counters that default to 0.
	 */
	public Boolean liked;                                                                      
}
