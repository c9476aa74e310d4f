// Stand-in for the Google Analytics service's tracker: nothing is sent.
package com.google.analytics.tracking.android;

public class Tracker {

	Tracker() {
	}

	public void sendEvent(String category, String action, String label,
			long value) {
	}

	public void sendView(String screen) {
	}
}
