// Stand-in for the Splunk Mint crash-report service: nothing is reported.
package com.splunk.mint;

import android.content.Context;

public class Mint {

	private Mint() {
	}

	public static void initAndStartSession(Context context, String apiKey) {
	}
}
