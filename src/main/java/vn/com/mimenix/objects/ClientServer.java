/*
 * Builds the request URLs for the portal's HTTP API as plain strings; each static method fixes the
 * endpoint and its type action and appends query parameters, and nothing here sends a request.
 * Free-text values are percent-encoded: URLEncoder.encode uses the platform default charset and
 * turns spaces into plus signs, while Uri.encode writes spaces as %20. Integer ids, offsets and
 * limits are appended as decimal text.
 */
package vn.com.mimenix.objects;

import android.net.Uri;

import java.net.URLEncoder;

import vn.com.mimenix.common.util.VegaLog;

public class ClientServer {
	  /**
	   * Both values are encoded, so a version of "1.0 beta" is sent as version=1.0+beta.
	   */
	  public static String validate_client(String version, String source) {
	        return "http://tvportal.example/api/client?type=validate&version="
	                + URLEncoder.encode(version)
	                + "&source=" + URLEncoder.encode(source);
	    }
	  public static String request_OTP(String msisdn) {
			return "http://tvportal.example/api/account?type=requestOTP"
					+"&msisdn=" + URLEncoder.encode(msisdn);
		}

		/**
		 * The OTP token goes out under the pass-hash parameter, not under otptoken as in
		 * validate_OTP.
		 */
		public static String login(String msisdn, String otpToken) {
			return "http://tvportal.example/api/account?type=login"
					+"&msisdn=" + URLEncoder.encode(msisdn)
					+"&pass-hash=" + URLEncoder.encode(otpToken);
		}

		public static String validate_OTP(String msisdn, String otpToken) {
			return "http://tvportal.example/api/account?type=validateOTP"
					+"&msisdn=" + URLEncoder.encode(msisdn)
					+ "&otptoken="+URLEncoder.encode(otpToken);
		}

		public static String list_chanel_category() {
			return "http://tvportal.example/api/channelcategory?type=list";
		}

		/**
		 * Paging is by offset and limit; categoryId 3, offset 20, limit 10 gives
		 * ...&offset=20&limit=10&catId=3.
		 */
		public static String list_chanel_category_by_id(int categoryId, int offset, int limit ) {
			return "http://tvportal.example/api/channelcategory?type=content"
					+ "&offset="+offset+"&limit="+limit+"&catId="+categoryId;
		}
		public static String list_vod_category() {
			return "http://tvportal.example/api/category?type=root";
		}  
		
		public static String list_vod_category_new_byId(int catId, int offset, int limit ) {
			return "http://tvportal.example/api/category?type=content"
					+ "&offset="+offset+"&limit="+limit+"&catId="+catId;
		} 
		
		public static String list_vod_category_hot_byId(int catId, int offset, int limit ) {
			return "http://tvportal.example/api/category?type=hot"
					+ "&offset="+offset+"&limit="+limit+"&catId="+catId;
		} 

		public static String list_vod_relatived(int videoId, int offset,
				int limit) {
			return "http://tvportal.example/api/videos?type=related"
					+ "&vid="+videoId+"&offset="+offset+"&limit="+limit;
		}

		/**
		 * The channel id is sent under the vid parameter, the same name list_vod_relatived uses
		 * for a video id, but on the chanels endpoint.
		 */
		public static String list_chanle_relatived(int chanelId, int offset,
				int limit) {
			return "http://tvportal.example/api/chanels?type=related"
					+ "&vid="+chanelId+"&offset="+offset+"&limit="+limit;
		}

		public static String get_vod_streaming_url(int videoId) {
			return "http://tvportal.example/api/videos?type=streamingurl&videoId="+videoId;
		}

		/**
		 * Logs the full URL through VegaLog, then returns the same string.
		 */
		public static String get_chanel_streaming_url(int chid) {
			VegaLog.d("http://tvportal.example/api/channel?type=streamingurl&channelId="+chid);
			return "http://tvportal.example/api/channel?type=streamingurl&channelId="+chid;
		}

		public static String list_slide_show() {
			return "http://tvportal.example/api/slide?type=list";
		}

		/**
		 * The registration id is fixed to 0 and source is left empty, so the URL ends with
		 * source=.
		 */
		public static String get_notification() {
			return "http://tvportal.example/api/notification?type=registerAndroid&gcm_regid="
					+ "0"
					+ "&source=";
		}

		public static String getUrlVideosAddComment(int videoId, String message) {
			return "http://tvportal.example/api/videos?type=addcomment&videoId="+videoId+"&comment="+Uri.encode(message);
		}

		public static String getUrlVideosInfo(int id) {
			return "http://tvportal.example/api/videos?type=info&videoId="+id;
		}

		public static String getUrlVideosListComment(int videoId, int offset, int limit) {
			return "http://tvportal.example/api/videos?type=listcomment&videoId="+videoId+"&offset="+offset+"&limit="+limit;
		}

		public static String getUrlChanelInfo(int id) {
			return "http://tvportal.example/api/channel?type=info&channelId="+id;
		}

		/**
		 * The date text is passed through Uri.encode as given; no format is checked here.
		 */
		public static String getUrlChanelSchedule(String date, int id) {
			return "http://tvportal.example/api/channel?type=schedule&channelId="+id+"&date="+Uri.encode(date);
		}

		public static String getUrlChanels() {
			return "http://tvportal.example/api/channel?type=list";
		}

		public static String getUrlChanelSearch(String keyword,int offset, int limit) {
			return "http://tvportal.example/api/channel?type=search&keyword="+Uri.encode(keyword)+"&offset="+offset+"&limit="+limit;
		}

		public static String getUrlVideoSearch(String keyword, int offset, int limit) {
			return "http://tvportal.example/api/videos?type=search&keyword="+Uri.encode(keyword)+"&offset="+offset+"&limit="+limit;
		}

		

		/**
		 * Each text field is encoded; gender is sent as a number, and the birth date goes under
		 * the birdthday parameter name.
		 */
		public static String getUrlUpdateUserInfo(
				String email, String birthdate, int gender, String name) {
			return "http://tvportal.example/api/account?type=updateinfo&email="+Uri.encode(email)
					+ "&birdthday="+Uri.encode(birthdate)+"&gender="+gender+"&name="+Uri.encode(name);
		}

		public static String getUrlFeedback(String message) {
			return "http://tvportal.example/api/account?type=feedback&content="+Uri.encode(message);
		}

		public static String getUrlGetChanelHome(int offset, int limit) {
			return "http://tvportal.example/api/channelcategory?type=content_home"
					+ "&offset="+String.valueOf(offset)+"&limit="+String.valueOf(limit);
		}

		public static String getUrlAddChanelFavorite(int id) {
			return "http://tvportal.example/api/channel?type=addfavorite&channelId="+id;
		}

		public static String getUrlRemoveChanelFavorite(int id) {
			return "http://tvportal.example/api/channel?type=removefavorite&channelId="+id;
		}

		/**
		 * Takes limit before offset, the reverse of the other paged builders, so callers must pass
		 * arguments in that order.
		 */
		public static String getUrlGetChanelFavorite(int limit, int offset) {
			return "http://tvportal.example/api/channel?type=favorite&limit="+limit+"&offset="+offset;
		}

		/**
		 * Same endpoint and action as getUrlUpdateUserInfo, but with no parameters in the query.
		 */
		public static String getUrlAccountUpdateInfo() {
			return "http://tvportal.example/api/account?type=updateinfo";
		}

		
		public static String getUrlRegisterPakage(
				int packageId) {
			return "http://tvportal.example/api/account?type=register&packageId=" + packageId;
		}

		public static String getUrlUnregisterPakage(int packageId) {
			return "http://tvportal.example/api/account?type=unregister&packageId=" + packageId;
		}

		/**
		 * Asks for identify with dev=true in every call.
		 */
		public static String getUrlIdentify() {
			return "http://tvportal.example/api/account?type=identify&dev=true";
		}
}
