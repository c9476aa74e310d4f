/*
 * Schedules a one-off notification. The constructor starts a Timer that runs a ReminderTask at the
 * given date, and that task calls showNotification and then cancels the timer. Tapping the
 * notification opens ChanelDetailActivity, and the app logo is used as both the small and the
 * large icon.
 */
package vn.com.mimenix.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import java.util.Date;
import java.util.Random;
import java.util.Timer;

import vn.com.mimenix.unitv.ChanelDetailActivity;
import vn.com.mimenix.unitv.R;

public class Reminer {

	Timer timer;
	private Context context;

	public Reminer(Context context, Date schedDate) {
		this.context = context;
		this.timer = new Timer();
		// Timer.schedule with a Date in the past runs the task at once.
		this.timer.schedule(new ReminderTask(this), schedDate);
	}

	final void showNotification() {

		Intent resultIntent = new Intent(context, ChanelDetailActivity.class);

		PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
				0, resultIntent, 0);

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.logo);

		NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.logo).setLargeIcon(bitmap)
				.setContentTitle("ASDASD").setContentText("ASDASDAS")
				.setStyle(new NotificationCompat.BigTextStyle().bigText("ASDASDAS"))
				.setContentIntent(resultPendingIntent);

		// The id is a random value from 0 to 999. Separate reminders usually appear as separate
		// notifications, but two can draw the same id, and then the later one replaces the
		// earlier.
		mNotificationManager.notify(new Random().nextInt(1000), notifBuilder.build());
	}

}
