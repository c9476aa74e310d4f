// Stand-in for the Vitamio native video library: its codecs cannot load on the
// JVM, so there is nothing to check and the check passes.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	private LibsChecker() {
	}

	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
