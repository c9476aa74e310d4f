/*
 * Holds shared string constants: intent extra keys passed between screens, API and share URLs,
 * notification registration settings, and the preference keys named for the stored number, token,
 * salt and schedules.
 */
package vn.com.mimenix.unitv;

public class ConstantKey {
	public static final String TAG = "Android GCM";
	public static final String GA = "YOUR_GA_TRACKING_ID";
	
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String DISPLAY_MESSAGE_ACTION = "vn.com.mimenix.hcatv.DISPLAY_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String REGISTER_URL = "http://tvapi.example/api/notification?type=registerAndroid";
    public static final String UNREGISTER_URL = "http://tvapi.example/api/notification?type=unregisterAndroid";

    /**
     * Base address for API requests.
     */
    public static final String MAIN_API = "http://tvapi.example/api/";
    public static final String INTENT_SEARCH = "INTENT_SEARCH";
    /**
     * Key under which a serialized Chanel is passed to ChanelDetailActivity.
     */
    public static final String INTENT_CHANEL = "INTENT_CHANEL";
    public static final String INTENT_VIDEO = "INTENT_VIDEO";
    
    public static final String INTENT_CHANEL_CATID = "INTENT_CHANEL_CATID";
    public static final String INTENT_VIDEO_CATEGORY = "INTENT_VIDEO_CATEGORY";

    
    
    public static final String SCHEDULES_CHANGE = "SCHEDULES_CHANGE";
    public static final String INTENT_NEXT_SCREEN = "INTENT_NEXT_SCREEN";
    public static final String INTENT_FLAG = "INTENT_FLAG";
    public static final String INTENT_ISCHANEL = "INTENT_ISCHANEL";
    
    /**
     * Ends in "id=", so callers append a channel id, as createShareIntent does; VOD_DETAIL_URL
     * follows the same pattern for clips.
     */
    public static final String CHANEL_DETAIL_URL = "http://203.0.113.10/channel/detail?id=";
    public static final String VOD_DETAIL_URL = "http://203.0.113.10/clip/detail?id=";
    
	/**
	 * Keys for values kept in storage; they are plain string names, not the values themselves.
	 */
	public static final String STORE_MSISDN = "vega.com.vn.msisdn";
	public static final String STORE_TOKEN = "vega.com.vn.passwod";
	public static final String STORE_SALT = "vega.com.vn.salt";
	public static final String STORE_SCHEDULES = "STORE_SCHEDULES";
}
