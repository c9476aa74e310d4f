/*
 * Callbacks for the network becoming available, unavailable, or changing.
 */
package vn.com.mimenix.common.network;

public interface NetworkStatusListener {
	
	public void onNetworkAvailable();
	public void onNetworkUnavailable();
	public void onNetworkChange();
	
}
