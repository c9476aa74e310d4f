/*
 * Runs one HTTP request per instance and exposes the response body afterwards as a stream. The
 * request is a GET, or a JSON POST when a body is given, through one process-wide pooled
 * HttpClient, or else a plain URLConnection. run() does the work on the caller's thread and sets
 * completed under lock when it ends. Until then getInputStream returns null and getContentSize
 * returns -1. The listener hears at most once per request, and never after abort or close.
 */
package vn.com.mimenix.common.network;

import android.content.Context;
import android.webkit.WebView;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.client.ClientProtocolException;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.client.methods.HttpGet;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.entity.StringEntity;
import ch.boye.httpclientandroidlib.impl.client.DefaultHttpClient;
import ch.boye.httpclientandroidlib.impl.conn.PoolingClientConnectionManager;
import ch.boye.httpclientandroidlib.message.BasicHeader;
import ch.boye.httpclientandroidlib.params.BasicHttpParams;
import ch.boye.httpclientandroidlib.params.CoreProtocolPNames;
import ch.boye.httpclientandroidlib.params.HttpConnectionParams;
import ch.boye.httpclientandroidlib.params.HttpParams;
import ch.boye.httpclientandroidlib.protocol.HTTP;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import vn.com.mimenix.common.util.VegaLog;

public class ContentDownloader implements Runnable {
	/**
	 * Built lazily by getHttpClientInstance and reused by every downloader; clearSession nulls it
	 * so the next call builds a new client with a new connection pool.
	 */
	private static HttpClient	sharedHttpClient	= null;
	protected static final int	TIMEOUT				= 30 * 1000;											// 30sec
	protected Object			lock				= new Object();
	/**
	 * Guarded by lock together with completed and requestIsSuccess; abort or close sets it
	 * mid-request so performRequest drops the response and skips the listener.
	 */
	protected boolean			aborted				= false;
	protected boolean			completed			= false;
	protected String			url;
	
	protected boolean			requestIsSuccess	= false;
	HttpResponse				response			= null;
	
	private HttpGet				getRequest			= null;
	private HttpPost			postRequest			= null;
	private URLConnection		urlConnection		= null;
	
	private String				postBody			= null;
	
	private int					contentSize			= 0;
	private InputStream			responseStream;
	private boolean				useUrlConnection	= false;
	RequestStatusListener		listener			= null;
	
	private static String		userAgent			= null;
	private int					attempts			= 0;
	
	protected ContentDownloader(String url, String postBody, RequestStatusListener listener, boolean useUrlConnection) {
		this.postBody = postBody;
		this.url = url;
		this.listener = listener;
		this.useUrlConnection = useUrlConnection;
	}
	
	protected ContentDownloader(String url, RequestStatusListener listener, boolean useUrlConnection) {
		this.postBody = null;
		this.url = url;
		this.listener = listener;
		this.useUrlConnection = useUrlConnection;
	}
	
	public static void clearSession() {
		sharedHttpClient = null;
	}
	
	/**
	 * Connect and socket timeouts are both 30 s, and the pool allows 100 connections per route and
	 * 200 in all. The user agent is fixed into the client here, so a later change to userAgent
	 * takes effect only after clearSession.
	 */
	public static HttpClient getHttpClientInstance() {
		if (sharedHttpClient == null) {
			HttpParams params = new BasicHttpParams();
			params.setParameter(CoreProtocolPNames.USER_AGENT, getUserAgent());
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, TIMEOUT);
			PoolingClientConnectionManager cm = new PoolingClientConnectionManager();
			cm.setDefaultMaxPerRoute(100);
			cm.setMaxTotal(200);
			
			sharedHttpClient = new DefaultHttpClient(cm, params);
		}
		return sharedHttpClient;
	}
	
	/**
	 * Call this method need inject current context
	 */
	protected static void setupDownloader(Context context) {
		// Only a call made while no agent is known creates a WebView to read its default agent
		// string; later calls change nothing.
		if (userAgent == null) {
			VegaLog.e("FATAL: NetworkUtility and ContentDownloader hasn't initialized yet, please init by registering to network events from NetworkUtility");
			userAgent = new WebView(context).getSettings().getUserAgentString();
		}
	}
	
	private static String getUserAgent() {
		// Falls back to the JVM http.agent property when no non-blank agent has been set up.
		if (userAgent == null || userAgent.trim().length() == 0) {
			userAgent = System.getProperty("http.agent");
		}
		return userAgent;
	}
	
	public boolean isFinished() {
		synchronized (lock) {
			return completed;
		}
	}
	
	public boolean isSuccess() {
		synchronized (lock) {
			return requestIsSuccess;
		}
	}
	
	public void abort() {
		synchronized (lock) {
			aborted = true;
		}
	}
	
	/**
	 * Opens the body lazily after completion and caches it, so later calls return the same stream
	 * instead of reading the entity again. With useUrlConnection the response is null, and this
	 * call is where the URLConnection actually connects; failures other than IOException yield
	 * null.
	 */
	public InputStream getInputStream() {
		synchronized (lock) {
			if (!completed)
				return null;
		}
		if (responseStream != null) {
			return this.responseStream;
		}
		
		try {
			if (response != null) {
				HttpEntity entity = response.getEntity();
				contentSize = (int) entity.getContentLength();
				responseStream = entity.getContent();
			} else {
				this.responseStream = urlConnection.getInputStream();
				this.contentSize = urlConnection.getContentLength();
			}
			
		} catch (IOException e) {
			// propagated unchecked, as the signature declares no IOException
			throw ContentDownloader.<RuntimeException>sneakyThrow(e);
		} catch (Throwable e) {
		}
		return this.responseStream;
	}
	
	public int getContentSize() {
		synchronized (lock) {
			if (!completed)
				return -1;
		}
		// Reads the length only when no stream has set it yet; -1 from either source means the
		// length is unknown.
		if (responseStream == null && contentSize == 0) {
			if (response != null) {
				contentSize = (int) response.getEntity().getContentLength();
			} else if (urlConnection != null)
				contentSize = urlConnection.getContentLength();
		}
		return contentSize;
	}
	
	/**
	 * Clears the listener first so no callback follows. Before completion it only marks the
	 * request aborted and leaves cleanup to performRequest; after completion it closes the stream
	 * and drops the request objects.
	 */
	public void close() {
		synchronized (lock) {
			listener = null;
			if (completed != true) {
				aborted = true;
			} else {
				if (responseStream != null) {
					try {
						responseStream.close();
					} catch (IOException e) {
					}
				}
				response = null;
				getRequest = null;
				postRequest = null;
				urlConnection = null;
			}
		}
	}
	
	protected void onDone() {
		if (listener != null) {
			listener.onRequestDone();
		}
	}
	
	protected String convertResponseToString() {
		String responseBody = "";
		try {
			responseBody = EntityUtils.toString(response.getEntity());
		} catch (Throwable e) {
		}
		return responseBody;
	}
	
	@Override
	public void run() {
		performRequest(1 + 4);
	}
	
	private void performRequest(int attemptsMax) {
		try {
			synchronized (lock) {
				requestIsSuccess = false;
				completed = false;
			}
			HttpClient httpClient = getHttpClientInstance();
			
			if (useUrlConnection) {
				urlConnection = new URL(url).openConnection();
				
			} else if (postBody == null) {
				getRequest = new HttpGet(url);
				response = httpClient.execute(getRequest);
			} else {
				postRequest = new HttpPost(url);
				StringEntity entity = new StringEntity(postBody, HTTP.UTF_8);
				entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				postRequest.setEntity(entity);
				response = httpClient.execute(postRequest);
			}
			
			synchronized (lock) {
				if (!aborted) {
					requestIsSuccess = true;
					completed = true;
					// The listener runs while lock is held, so other threads calling isFinished or
					// isSuccess wait until it returns.
					onDone();
				} else {
					// Consuming the entity hands its pooled connection back to the manager before
					// the references are dropped.
					if (response != null)
						EntityUtils.consumeQuietly(response.getEntity());
					response = null;
					getRequest = null;
					postRequest = null;
					urlConnection = null;
				}
			}
		} catch (ClientProtocolException e) {
			requestIsSuccess = false;
			VegaLog.e("ContentDownloader: " + e.getClass().getName() + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			requestIsSuccess = false;
			VegaLog.e("ContentDownloader: " + e.getClass().getName() + e.getMessage());
			e.printStackTrace();
		} catch (Throwable e) {
			requestIsSuccess = false;
			e.printStackTrace();
		} finally {
			// Success was already reported through onDone, so this only reports failures, and
			// never for an aborted request.
			synchronized (lock) {
				completed = true;
				if (!requestIsSuccess && !aborted && listener != null)
					listener.onRequestDone();
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
