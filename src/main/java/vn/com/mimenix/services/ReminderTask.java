/*
 * Timer job that shows its reminder's notification and then cancels that reminder's timer, so it
 * fires once.
 */
package vn.com.mimenix.services;

import java.util.TimerTask;

final class ReminderTask extends TimerTask {
	final Reminer reminer;

	ReminderTask(Reminer reminer) {
		this.reminer = reminer;
	}

	@Override
	public void run() {
		reminer.showNotification();
		reminer.timer.cancel();
	}
}
