/*
 * Single callback signalling a finished request; it passes no data.
 */
package vn.com.mimenix.common.network;

public interface RequestStatusListener {
	public void onRequestDone();
}
