/*
 * Checks reminders for scheduled programmes. Rows are written to the schedules table as the app
 * stores them, a ScheduleService is started, and one ScheduleCheckTask run is expected to post a
 * notification that opens the channel. Only programmes in the fifth minute ahead are reminded, and
 * destroying the service stops it listening for SCHEDULES_CHANGE. That broadcast makes the service
 * read the table again.
 */
package vn.com.mimenix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import host.Start;
import vn.com.mimenix.common.util.DatabaseHandler;
import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.unitv.AppTest;
import vn.com.mimenix.unitv.PushTest;

public class ScheduleTest extends AppTest {

	/** Now in seconds, early enough in its minute that the check below runs in the same minute. */
	static long now() {
		// Waits until less than 50 seconds of the current minute have passed, leaving ten seconds
		// for the check to fall in the same minute. At 12.3 seconds into a minute it returns at
		// once.
		Start.await(() -> System.currentTimeMillis() % 60000 < 50000);
		return System.currentTimeMillis() / 1000;
	}

	/** Stores a programme as the app does, in the schedules table; time in seconds. */
	static void schedule(String title, int channelId, long time) {
		ContentValues row = new ContentValues();
		row.put("title", title);
		row.put("object_type", "channel");
		row.put("time", time);
		row.put("chanel_id", channelId);
		DatabaseHandler database = new DatabaseHandler(RuntimeEnvironment.getApplication());
		database.getWritableDatabase().insert("schedules", null, row);
		database.close();
	}

	static ScheduleService start(Intent intent) {
		// Creates the service, sends it one start command with flags 0 and start id 1, and returns
		// the instance.
		return Robolectric.buildService(ScheduleService.class, intent).create().startCommand(0, 1).get();
	}

	static int notifiedChannel(String title) {
		return ((Chanel) PushTest.notified(title).getSerializableExtra("INTENT_CHANEL")).id;
	}

	@Test
	public void reminderFiveMinutesAheadOpensTheChannel() {
		Start.launch(new Intent());
		List<Intent> started = PushTest.startedServices();
		// The last service started by launching the app must be the schedule service, and its
		// intent is reused to start one here.
		Intent home = started.get(started.size() - 1);
		assertEquals(ScheduleService.class.getName(), home.getComponent().getClassName());
		schedule("Bóng đá đêm nay", 106, now() + 300);
		new ScheduleCheckTask(start(home)).run();
		PushTest.opensChannel(PushTest.notified("Bóng đá đêm nay"), 106, 2, "Thể thao Việt");
	}

	@Test
	public void checkRemindsOnlyInTheFifthMinuteBefore() {
		long now = now();
		schedule("Đã qua", 101, now);
		// Channel 999 is in the fifth minute but does not exist, and the rows 240 and 360 seconds
		// ahead fall in the fourth and sixth minutes, so only channel 105 should be notified.
		schedule("Kênh không còn", 999, now + 300);
		schedule("Còn bốn phút", 107, now + 240);
		schedule("Năm phút nữa", 105, now + 300);
		schedule("Còn sáu phút", 108, now + 360);
		ScheduleService service = start(new Intent());
		new ScheduleCheckTask(service).run();
		assertEquals(105, notifiedChannel("Năm phút nữa"));
		service.onDestroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("SCHEDULES_CHANGE")));
	}

	@Test
	public void schedulesChangeMakesTheServiceReadThemAgain() {
		schedule("Thời sự", 101, now() + 300);
		ScheduleService service = start(new Intent());
		new ScheduleCheckTask(service).run();
		assertEquals(101, notifiedChannel("Thời sự"));

		// The table is cleared and a new row stored before the broadcast, so the next check sees
		// only the new programme.
		service.database.getWritableDatabase().delete("schedules", null, null);
		schedule("Hoạt hình", 108, now() + 300);
		service.sendBroadcast(new Intent("SCHEDULES_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		new ScheduleCheckTask(service).run();
		assertEquals(108, notifiedChannel("Hoạt hình"));
	}
}
