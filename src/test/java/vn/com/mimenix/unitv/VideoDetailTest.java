/*
 * Checks the video page for three users. A paid user plays the stream, sees the related list,
 * switches quality and shares. An unpaid user is sent to packages but can still comment. A guest
 * is sent to sign in and gets no comment dialog. The helpers open a video from a menu category,
 * move to the comments page and read a text view.
 */
package vn.com.mimenix.unitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import host.Start;
import io.vov.vitamio.widget.VideoView;
import portal.Portal;

public class VideoDetailTest extends AppTest {

	@Test
	public void paidUserPlaysSeesRelatedOncePicksQualityAndShares() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName messages = new ComponentName("com.example.sms", "com.example.sms.Compose");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(messages);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(messages, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
		storeSignIn("0912000001");
		Portal.markPaid("0912000001", "1");
		// Seeds the traffic counters before playback starts.
		ShadowTrafficStats.setTotalRxBytes(1000);
		ShadowTrafficStats.setTotalTxBytes(1000);
		VideoDetailActivity detail = open("Phim truyện", "Hà Nội mùa thu - Tập 1");
		assertEquals("Câu chuyện tình yêu giữa phố cổ Hà Nội", text(detail, R.id.video_description));
		VideoView player = (VideoView) detail.findViewById(R.id.video_view);
		Start.await(() -> player.getVideoPath() != null);
		assertEquals("http://tvportal.example/stream/vod/206_normal.m3u8", player.getVideoPath());

		detail.findViewById(R.id.tab2).performClick();
		ListView related = (ListView) detail.findViewById(R.id.relative_videos_list);
		Start.await(() -> !titles(related).isEmpty());
		// An exact list, so a related entry loaded twice would fail the check.
		assertEquals(Arrays.asList("Gió qua làng - Tập 1", "Gió qua làng - Tập 2", "Gió qua làng - Tập 3", "Gió qua làng - Tập 4",
				"Gió qua làng - Tập 5", "Hà Nội mùa thu - Tập 2", "Hà Nội mùa thu - Tập 3"), titles(related));

		detail.findViewById(R.id.quality_button).performClick();
		AlertDialog quality = (AlertDialog) ShadowDialog.getLatestDialog();
		tap(find(quality.getWindow().getDecorView(), ListView.class), "Cao");
		quality.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The quality change is handled on the main looper, so one idle is enough before reading
		// the new path.
		ShadowLooper.idleMainLooper();
		assertEquals("http://tvportal.example/stream/vod/206_high.m3u8", player.getVideoPath());
		assertEquals("Cao", text(detail, R.id.quality_button));

		detail.findViewById(com.actionbarsherlock.R.id.abs__expand_activities_button).performClick();
		tap(find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class), "com.example.sms.Compose");
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(messages, share.getComponent());
		assertEquals("Xem video Hà Nội mùa thu - Tập 1 " + ConstantKey.VOD_DETAIL_URL + "206", share.getStringExtra(Intent.EXTRA_TEXT));
		// The detail URL constant plus "206" ending in "?id=206" means the constant ends in
		// "?id=".
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=206"));
		detail.onDestroy();
		assertFalse("no speed reading after the page closes", detail.handler.hasMessages(0));
	}

	@Test
	public void unpaidUserIsSentToPackagesAndAddsAComment() {
		storeSignIn("0912000001");
		VideoDetailActivity detail = open("Phim truyện", "Hà Nội mùa thu - Tập 1");
		// Without a paid package, opening the video starts package registration.
		Start.nextActivity(PackageRegisterActivity.class);
		ListView comments = showComments(detail);
		detail.findViewById(R.id.commentButton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), EditText.class).setText("Xem lại lần hai vẫn hay");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Each comment shows three texts (name, body, time): two comments give 6, and the new one
		// makes 9 and comes first.
		Start.await(() -> Start.texts(comments).size() == 9);
		assertEquals(Arrays.asList("Nguyễn Văn An", "Xem lại lần hai vẫn hay"), Start.texts(comments).subList(0, 2));
		assertEquals("Gửi bình luận thành công", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void guestIsAskedToSignInToPlayAndCannotComment() {
		VideoDetailActivity detail = open("Phim truyện", "Hà Nội mùa thu - Tập 1");
		// For a guest, the favourite button opens LoginActivity.
		detail.findViewById(R.id.favorite_button).performClick();
		Start.nextActivity(LoginActivity.class);
		showComments(detail);
		// A guest's comment tap must open no dialog, so the latest dialog stays the same object.
		Dialog before = ShadowDialog.getLatestDialog();
		detail.findViewById(R.id.commentButton).performClick();
		ShadowLooper.idleMainLooper();
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	static VideoDetailActivity open(String category, String title) {
		// Starts from a fresh home screen each time and waits until the category list holds the
		// title before tapping it.
		HomeActivity home = Start.launch(new Intent());
		openMenu(home, category);
		ListView list = (ListView) home.findViewById(R.id.chanelList);
		Start.await(() -> titles(list).contains(title));
		tap(list, title);
		return Start.start(VideoDetailActivity.class, Start.nextActivity(VideoDetailActivity.class));
	}

	/** Swipes to the comments page and waits for the two comments the video has. */
	static ListView showComments(VideoDetailActivity detail) {
		((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(2);
		// Idling lets the comments page attach before its list is looked up.
		ShadowLooper.idleMainLooper();
		ListView comments = (ListView) detail.findViewById(R.id.comment_list);
		Start.await(() -> Start.texts(comments).size() == 6);
		assertEquals(Arrays.asList("Nguyễn Văn An", "Diễn viên đóng rất tự nhiên.", "2015-04-02 21:55:00"), Start.texts(comments).subList(0, 3));
		return comments;
	}

	static String text(VideoDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}
}
