package vn.com.mimenix.common.network;

import vn.com.mimenix.common.util.VegaLog;

public class NetworkUtility {
	
	/**
	 * Requests the url on the calling thread, through the shared client of
	 * ContentDownloader (so the portal's session cookie is kept).
	 * 
	 * @param url
	 * @return the request, already run: getResponseText() is null when it failed
	 */
	public static NetworkRequest doGetUrlSync(String url) {
		NetworkRequest request = new NetworkRequest(url, null);
		request.run();
		if (!request.isSuccess()) {
			VegaLog.e("NetworkUtility: request failed, URL = " + url);
		}
		return request;
	}
}
