/*
 * Fetches a URL as text: onDone stores the response string and logs it with the URL before
 * ContentDownloader finishes the request.
 */
package vn.com.mimenix.common.network;

import java.io.InputStream;

import vn.com.mimenix.common.util.VegaLog;

public class NetworkRequest extends ContentDownloader {
	protected String	url		= null;
	protected String	responseText = null;
	
	protected NetworkRequest(String url, String postBody, RequestStatusListener listener) {
		super(url, postBody, listener, false);
		this.url = url;
	}
	protected NetworkRequest(String url, RequestStatusListener listener) {
		super(url, listener, false);
		this.url = url;
	}
	
	public String getResponseText() {
		return responseText;
	}
	
	@Override
	public InputStream getInputStream() {
		return null;
	}

	/**
	 * Character count once onDone has stored the text; before that, the superclass value.
	 */
	@Override
	public int getContentSize() {
		return responseText != null ? responseText.length() : super.getContentSize();
	}
	@Override
	protected void onDone() {
		// Stored before super.onDone so the text is already readable from there.
		responseText = convertResponseToString();
		VegaLog.i("URL = " + url);
		VegaLog.i("Found response = " + responseText);
		super.onDone();
	}
}
