/*
 * Keeps the stored schedules in memory while it runs, listens for the SCHEDULES_CHANGE broadcast
 * and runs a repeating timer task, and posts notifications on request. onCreate loads the list
 * from DatabaseHandler, registers the receiver and starts the timer. The receiver and timer task
 * are built with this service, so they can reach the package-visible schedules and database
 * fields. onDestroy releases the receiver and timer that onCreate set up.
 */
package vn.com.mimenix.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import vn.com.mimenix.common.util.DatabaseHandler;
import vn.com.mimenix.common.util.VegaLog;
import vn.com.mimenix.objects.Schedule;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.R;

public class ScheduleService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service can only be started.
		return null;
	}

	private Timer timer = new Timer();
	private TimerTask scheduleTask = new ScheduleCheckTask(this);
	/**
	 * The timer task runs on the Timer's own thread, and volatile makes a replaced list reference
	 * visible to it; it does not guard changes inside the list.
	 */
	volatile ArrayList<Schedule> schedules = new ArrayList<Schedule>();
	private BroadcastReceiver changeReceiver = new SchedulesChangeReceiver(this);
	DatabaseHandler database;

	@Override
	public void onCreate() {

		VegaLog.i(">> ScheduleService: OnCreate");
		registerReceiver(changeReceiver, new IntentFilter(ConstantKey.SCHEDULES_CHANGE));
		database = new DatabaseHandler(this);
		this.schedules = database.getSchedules();
		// getSchedules may give null; an empty list keeps size() and later reads from throwing.
		if (this.schedules == null) {
			this.schedules = new ArrayList<Schedule>();
		}
		VegaLog.i(">> " + this.schedules.size());
		// check the schedules once a minute
		timer.scheduleAtFixedRate(scheduleTask, 1000L * 60L, 1000L * 60L);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Pairs with registerReceiver in onCreate; skipping it leaks the receiver past the
		// service's life.
		unregisterReceiver(changeReceiver);
		// A cancelled Timer cannot be scheduled again, so each new service instance relies on its
		// own field initializers for a fresh one.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		VegaLog.i(">> ScheduleService: onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	final void showNotification(Context context, String message, Intent intent) {

		// The app name is the notification title; the message argument becomes its body, also
		// shown in full through BigTextStyle.
		String title = getResources().getString(R.string.appname);
		// With flags 0, a reused request code and an equal intent would return the earlier
		// PendingIntent with its old extras, so a random code keeps each tap's video or channel
		// separate.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, 0);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.NotifyIcon);

		NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.NotifyIcon).setAutoCancel(true).setLargeIcon(bitmap).setContentTitle(title)
				.setContentText(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setContentIntent(resultPendingIntent);

		// Random ids from 0 to 999 keep most notifications apart; an id that repeats replaces the
		// earlier one.
		mNotificationManager.notify(new Random().nextInt(1000), notifBuilder.build());
		Log.i("ScheduleService", "ShowNotification");
	}

}
