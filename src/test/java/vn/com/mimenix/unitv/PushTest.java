/*
 * Feeds GCM intents into GCMIntentService and checks what comes out. Tested outputs include the
 * one-time registration with the portal, one notification per message and the screen each
 * notification opens. A message whose item the portal does not know posts nothing, and
 * deleted-message and error broadcasts reach SplashActivity's receiver. The deliver helper keeps a
 * single service instance across a test, and notified expects exactly one pending notification,
 * then cancels all of them so the next check starts empty. The static helpers are public so other
 * tests can follow a notification the same way.
 */
package vn.com.mimenix.unitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import host.Start;
import portal.Portal;
import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.Video;

public class PushTest extends AppTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Created on first delivery and kept for the rest of the test.
	 */
	ServiceController<GCMIntentService> service;
	/**
	 * Incremented before each delivery, so start ids run 1, 2, 3 and so on.
	 */
	int startId;

	/** Hands the intent to GCMIntentService as the push service does: one running service takes them in turn. */
	void deliver(Intent intent) {
		// Reusing one controller means every intent reaches the same running service, in turn.
		if (service == null) {
			service = Robolectric.buildService(GCMIntentService.class).create();
		}
		// setClassName makes the intent explicit for the service, whatever its action.
		service.withIntent(intent.setClassName(app, GCMIntentService.class.getName())).startCommand(0, ++startId);
	}

	void push(String type, String objectId) {
		// Every message gets the text "Tin " + type, which is what notified checks for.
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", type)
				.putExtra("object_id", objectId).putExtra("message", "Tin " + type));
	}

	/** Waits for the one notification posted, checks its text, dismisses it and answers the intent it opens. */
	public static Intent notified(String text) {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Start.await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		// Exactly one notification must be pending; cancelAll below clears it so the next call
		// sees only new ones.
		assertEquals(1, posted.size());
		assertEquals(text, posted.get(0).extras.getString(Notification.EXTRA_TEXT));
		manager.cancelAll();
		// The saved intent is the one the notification's PendingIntent would launch.
		return shadowOf(posted.get(0).contentIntent).getSavedIntent();
	}

	/** Follows a notification's intent through SplashActivity and HomeActivity to the channel's page and its related tab. */
	public static void opensChannel(Intent open, int id, int categoryId, String related) {
		Start.launch(open);
		Intent detail = Start.nextActivity(ChanelDetailActivity.class);
		assertEquals(id, ((Chanel) detail.getSerializableExtra("INTENT_CHANEL")).id);
		assertEquals(categoryId, detail.getIntExtra("INTENT_CHANEL_CATID", -1));
		ChanelDetailActivity page = Start.start(ChanelDetailActivity.class, detail);
		Start.await(() -> Start.texts(page.getWindow().getDecorView()).contains(related));
	}

	/** The services the app asked to start since the last call, in order. */
	public static List<Intent> startedServices() {
		List<Intent> started = new ArrayList<Intent>();
		// Drains the queue of started services; a null result means the queue is empty.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			started.add(next);
		}
		return started;
	}

	@Test
	public void startRegistersWithThePortalOnce() {
		Start.launch(new Intent());
		// The first service started at launch is the registration request, which is then passed
		// back to the push service to finish registering.
		Intent registration = startedServices().get(0);
		assertEquals("com.google.android.c2dm.intent.REGISTRATION", registration.getAction());
		deliver(registration);
		Start.await(() -> GCMRegistrar.isRegisteredOnServer(app));
		// The portal must hold exactly one registration, the id the registrar kept.
		assertEquals(Arrays.asList(GCMRegistrar.getRegistrationId(app)), Portal.registrations());

		// Once registered, a second launch must start nothing aimed at GCMIntentService.
		Start.launch(new Intent());
		for (Intent started : startedServices()) {
			assertFalse(started.toString(), GCMIntentService.class.getName().equals(started.getComponent().getClassName()));
		}
	}

	@Test
	public void messagesPostNotificationsThatOpenTheirScreens() {
		push("THUONG", null);
		assertEquals(SplashActivity.class.getName(), notified("Tin THUONG").getComponent().getClassName());
		push("NEWVERSION", null);
		// NEWVERSION opens the download link with ACTION_VIEW instead of a screen of the app.
		Intent update = notified("Tin NEWVERSION");
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals("http://tvportal.example/app/unitv.apk", update.getDataString());
		push("DANGKY", null);
		assertEquals(RegisterActivity.class.getName(), notified("Tin DANGKY").getComponent().getClassName());

		push("VIDEO", "201");
		Start.launch(notified("Tin VIDEO"));
		assertEquals(201, ((Video) Start.nextActivity(VideoDetailActivity.class).getSerializableExtra("INTENT_VIDEO")).id);
		push("CHANNEL", "105");
		// Channel 105 belongs to category 2, whose related tab includes "Bóng đá TV".
		opensChannel(notified("Tin CHANNEL"), 105, 2, "Bóng đá TV");
	}

	@Test
	public void messageForAnItemThePortalDoesNotKnowPostsNothing() {
		// Ids 999 post nothing. Since notified demands exactly one notification, the one found
		// must be channel 108's.
		push("VIDEO", "999");
		push("CHANNEL", "999");
		push("CHANNEL", "108");
		assertEquals(108, ((Chanel) notified("Tin CHANNEL").getSerializableExtra("INTENT_CHANEL")).id);
	}

	/** Hands the intent to the push service and waits until SplashActivity's receiver takes a message under a new wake lock. */
	void received(Intent intent) {
		// Waiting for a different wake lock object shows that a new lock was taken, and it must be
		// released afterwards.
		PowerManager.WakeLock before = ShadowPowerManager.getLatestWakeLock();
		deliver(intent);
		Start.await(() -> ShadowPowerManager.getLatestWakeLock() != before);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void deletedMessagesAndErrorsReachTheSplashReceiver() {
		Start.launch(new Intent());
		received(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages")
				.putExtra("total_deleted", "3"));
		received(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		List<String> messages = new ArrayList<String>();
		// Broadcasts arrive in send order, so the deleted count comes before the error.
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			messages.add(broadcast.getStringExtra("message"));
		}
		assertEquals(Arrays.asList(app.getString(R.string.gcm_deleted, 3),
				app.getString(R.string.gcm_error, "SERVICE_NOT_AVAILABLE")), messages);
	}
}
