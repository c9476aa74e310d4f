/*
 * Playlist record whose clips are held as a list of Video objects.
 */
package vn.com.mimenix.objects;

import java.util.ArrayList;

public class Playlist {

	public int        id;  
	public String     title;          
	public String     thumbUrl;                                                                                                             
	public String     shortDesc;
	/**
	 * Kept as a string, like viewCount; parse before arithmetic.
	 */
	public String     videoCount;         
	public String     viewCount;  
	public ArrayList<Video> clipList;                                   
}
