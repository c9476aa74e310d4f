/*
 * Keeps at most one partial wake lock, which holds the CPU awake while the screen may turn off;
 * access is synchronized on the class.
 */
package vn.com.mimenix.common.notification;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLocker {
	private static PowerManager.WakeLock	wakeLock;
	
	public static synchronized void acquire(Context context) {
		// Releasing first means a repeated acquire replaces the lock instead of leaking a held
		// one.
		release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "unitv:WakeLocker");
		wakeLock.acquire();
	}
	
	public static synchronized void release() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		// Clearing the field makes a second release a no-op.
		wakeLock = null;
	}
}
