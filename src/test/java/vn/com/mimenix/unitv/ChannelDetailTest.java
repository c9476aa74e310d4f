/*
 * Drives the channel page under Robolectric. One test opens it as a guest and checks the header,
 * description, related tab, share text and that following asks for sign-in. The other signs in and
 * meets the package screen first, marks a package paid and retries playback. It then checks the
 * stream path, the speed readout, switching quality, following and unfollowing, and that no
 * readout stays queued after the page is destroyed. Both tests reach the page through
 * openFromHome, so both depend on the home screen listing "Bóng đá TV".
 */
package vn.com.mimenix.unitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import com.actionbarsherlock.widget.ShareActionProvider;

import host.Start;
import io.vov.vitamio.widget.VideoView;
import portal.Portal;

public class ChannelDetailTest extends AppTest {

	/** Opens "Bóng đá TV" (channel 106 of category 2) from the home screen, as a tap does. */
	private static ChanelDetailActivity openFromHome() {
		// Clicks the parent of the matching text view, not the text itself.
		HomeActivity home = Start.launch(new Intent());
		((View) find(home.findViewById(R.id.content_frame), "Bóng đá TV").getParent()).performClick();
		// nextActivity returns the intent that home asked to start, and start builds the page from
		// it, so the page gets the same extras a real tap sends.
		return Start.start(ChanelDetailActivity.class, Start.nextActivity(ChanelDetailActivity.class));
	}

	@Test
	public void infoRelatedAndShareWithoutSignInAndFollowAsksToSignIn() throws Exception {
		ChanelDetailActivity detail = openFromHome();
		assertEquals("Bóng đá TV", ((android.widget.TextView) detail.findViewById(R.id.chanel_detail_header_title)).getText().toString());
		assertEquals("Bóng đá Việt Nam và quốc tế, bình luận sau trận",
				((android.widget.TextView) detail.findViewById(R.id.chanel_detail_description)).getText().toString());
		detail.findViewById(R.id.chanel_detail_tab_second).performClick();
		View related = detail.findViewById(R.id.chanel_category_grid);
		// The related list loads in the background, so this waits for at least three titles; the
		// next line then pins the list to exactly those three.
		Start.await(() -> Start.texts(related).size() >= 3);
		assertEquals(List.of("Thể thao Việt", "Bóng đá TV", "Võ thuật và Quyền Anh"), Start.texts(related));
		// the intent the share button's provider holds (its model class is package-private)
		Class<?> model = Class.forName("com.actionbarsherlock.widget.ActivityChooserModel");
		// ActivityChooserModel is package-private, so its public methods can only be invoked
		// reflectively from here after setAccessible. get is static, which is why the call below
		// passes null as its receiver.
		Method get = model.getMethod("get", Context.class, String.class), intent = model.getMethod("getIntent");
		get.setAccessible(true);
		intent.setAccessible(true);
		// Uses the provider's default history file name, so the model returned holds the share
		// intent of the button on this page.
		Intent share = (Intent) intent.invoke(get.invoke(null, detail, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
		assertEquals("Xem kênh Bóng đá TV " + ConstantKey.CHANEL_DETAIL_URL + "106", share.getStringExtra(Intent.EXTRA_TEXT));
		Button follow = (Button) detail.findViewById(R.id.chanel_button_follow);
		assertEquals("Theo dõi", follow.getText().toString());
		follow.performClick();
		// A guest tapping follow ends at LoginActivity; nextActivity checks that this was the
		// activity started.
		Start.nextActivity(LoginActivity.class);
	}

	@Test
	public void playsOnlyWithAPaidPackageAndSwitchesQualityAndFollows() {
		storeSignIn("0912000001");
		ChanelDetailActivity detail = openFromHome();
		// Signed in but with no paid package, opening the page sends the user to package
		// registration instead of playing.
		Start.nextActivity(PackageRegisterActivity.class);
		Portal.markPaid("0912000001", "1");
		// Seeds the traffic counters before the retry, so the speed readout has a known baseline.
		ShadowTrafficStats.setTotalRxBytes(1000000);
		ShadowTrafficStats.setTotalTxBytes(1000);
		detail.findViewById(R.id.retyButton).performClick();
		VideoView video = (VideoView) detail.findViewById(R.id.surface_view);
		Start.await(() -> video.getVideoPath() != null);
		assertEquals("http://tvportal.example/stream/live/106_normal.m3u8", video.getVideoPath());
		TextView speed = (TextView) detail.findViewById(R.id.speedText);
		// 2 * 1024 * 300 = 614400 more bytes received over the 2 seconds idled next gives 614400 /
		// 2 / 1024 = 300 kb/s.
		ShadowTrafficStats.setTotalRxBytes(1000000 + 2 * 1024 * 300);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("Speed: 300kb/s", speed.getText().toString());
		// The total rises by only 2 * 1024 * 100 = 204800 bytes since the last reading, so the
		// next readout is 100 kb/s.
		ShadowTrafficStats.setTotalRxBytes(1000000 + 2 * 1024 * 400);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("Speed: 100kb/s", speed.getText().toString());

		detail.findViewById(R.id.qualityButton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ListView choices = (ListView) shadowOf(dialog).getView();
		// Picks the first choice, which this test expects to switch to the "_high" stream, and
		// confirms with the positive button.
		choices.performItemClick(null, 0, 0);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.await(() -> video.getVideoPath().endsWith("_high.m3u8"));
		assertEquals("Cao", ((Button) detail.findViewById(R.id.qualityButton)).getText().toString());

		Button follow = (Button) detail.findViewById(R.id.chanel_button_follow);
		follow.performClick();
		// Following and unfollowing flip the button label, and each shows its own toast.
		Start.await(() -> "Bỏ theo dõi".contentEquals(follow.getText()));
		assertEquals("Đã thêm kênh vào danh sách yêu thích", ShadowToast.getTextOfLatestToast());
		follow.performClick();
		Start.await(() -> "Theo dõi".contentEquals(follow.getText()));
		assertEquals("Đã bỏ kênh khỏi danh sách yêu thích", ShadowToast.getTextOfLatestToast());
		// Destroying the page must remove message 0, the one the assertion ties to the speed
		// reading, from the handler.
		detail.onDestroy();
		assertFalse("no speed reading after the page closes", detail.handler.hasMessages(0));
	}
}
