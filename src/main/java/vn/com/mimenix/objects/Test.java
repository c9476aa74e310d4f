/*
 * Holds settings for three ad displays: a text link, a full banner and a banner. Each banner group
 * carries an int type code, three URL fields suffixed 320, 480 and 720, and ad content and URL
 * values. Every field is private and reached only through a matching getter and setter. These read
 * or write the field with no checks, so null strings and zero ints pass through unchanged.
 */
package vn.com.mimenix.objects;

public class Test {
	/**
	 * Text-link group: link text, an int type code, and ad content and URL strings.
	 */
	private String text_link;
	private int text_link_type ;
	private String text_link_ads_content;
	private String text_link_ads_url;
	
	/**
	 * Full-banner group; its type is an int code and stays 0 until set.
	 */
	private int full_banner_type;
	private String full_banner_url_320;
	private String full_banner_url_480;
	private String full_banner_url_720;
	private String full_banner_ads_content;
	private int full_banner_ads_url;
	
	/**
	 * Banner group, laid out like the full banner, with ad URL and content below.
	 */
	private int banner_type;
	private String banner_url_320;
	private String banner_url_480;
	private String banner_url_720;

	private String banner_ads_url;		
	private String banner_ads_content;
	
	
	/**
	 * Getters and setters below are plain accessors with no validation; each setter overwrites its
	 * field, and String setters accept null.
	 */
	public String getText_link() {
		return text_link;
	}
	public void setText_link(String text_link) {
		this.text_link = text_link;
	}
	public int getText_link_type() {
		return text_link_type;
	}
	public void setText_link_type(int text_link_type) {
		this.text_link_type = text_link_type;
	}
	public String getText_link_ads_content() {
		return text_link_ads_content;
	}
	public void setText_link_ads_content(String text_link_ads_content) {
		this.text_link_ads_content = text_link_ads_content;
	}
	public String getText_link_ads_url() {
		return text_link_ads_url;
	}
	public void setText_link_ads_url(String text_link_ads_url) {
		this.text_link_ads_url = text_link_ads_url;
	}
	public int getFull_banner_type() {
		return full_banner_type;
	}
	public void setFull_banner_type(int full_banner_type) {
		this.full_banner_type = full_banner_type;
	}
	public String getFull_banner_url_320() {
		return full_banner_url_320;
	}
	public void setFull_banner_url_320(String full_banner_url_320) {
		this.full_banner_url_320 = full_banner_url_320;
	}
	public String getFull_banner_url_480() {
		return full_banner_url_480;
	}
	public void setFull_banner_url_480(String full_banner_url_480) {
		this.full_banner_url_480 = full_banner_url_480;
	}
	public String getFull_banner_url_720() {
		return full_banner_url_720;
	}
	public void setFull_banner_url_720(String full_banner_url_720) {
		this.full_banner_url_720 = full_banner_url_720;
	}
	public String getFull_banner_ads_content() {
		return full_banner_ads_content;
	}
	public void setFull_banner_ads_content(String full_banner_ads_content) {
		this.full_banner_ads_content = full_banner_ads_content;
	}
	public int getFull_banner_ads_url() {
		return full_banner_ads_url;
	}
	public void setFull_banner_ads_url(int full_banner_ads_url) {
		this.full_banner_ads_url = full_banner_ads_url;
	}
	public int getBanner_type() {
		return banner_type;
	}
	public void setBanner_type(int banner_type) {
		this.banner_type = banner_type;
	}
	public String getBanner_url_320() {
		return banner_url_320;
	}
	public void setBanner_url_320(String banner_url_320) {
		this.banner_url_320 = banner_url_320;
	}
	public String getBanner_url_480() {
		return banner_url_480;
	}
	public void setBanner_url_480(String banner_url_480) {
		this.banner_url_480 = banner_url_480;
	}
	/**
	 * Banner accessors are not in field order; the 720 pair follows the ad URL pair.
	 */
	public String getBanner_ads_url() {
		return banner_ads_url;
	}
	public void setBanner_ads_url(String banner_ads_url) {
		this.banner_ads_url = banner_ads_url;
	}
	public String getBanner_url_720() {
		return banner_url_720;
	}
	public void setBanner_url_720(String banner_url_720) {
		this.banner_url_720 = banner_url_720;
	}
	public String getBanner_ads_content() {
		return banner_ads_content;
	}
	public void setBanner_ads_content(String banner_ads_content) {
		this.banner_ads_content = banner_ads_content;
	}
}
