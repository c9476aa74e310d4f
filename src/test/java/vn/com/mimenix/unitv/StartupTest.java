/*
 * Covers app start. A stored sign-in is used at launch, both category lists load, and channel
 * extras passed to the launch go on to the channel page. With the portal stopped, the startup
 * checks fail and the exit dialog closes the splash screen, and a category load shows the network
 * error dialog. The portal is restarted in a finally block so later tests find it running.
 */
package vn.com.mimenix.unitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import host.Start;
import portal.Portal;
import vn.com.mimenix.objects.Chanel;

public class StartupTest extends AppTest {

	@Test
	public void signsInWithStoredCodeAndOpensTheChannelOfTheExtras() {
		storeSignIn("0912000001");
		Chanel chanel = new Chanel();
		chanel.id = 106;
		chanel.title = "Bóng đá TV";
		// Extras given to the launch are passed on to the channel page it opens.
		HomeActivity home = Start.launch(new Intent().putExtra("INTENT_CHANEL", chanel).putExtra("INTENT_CHANEL_CATID", 2));
		assertSame(RuntimeEnvironment.getApplication(), MainApplication.getInstance());
		assertEquals("Nguyễn Văn An", MainApplication.getInstance().getAccount().display_name);
		// Three channel categories and two video categories load at startup.
		assertEquals(3, MainApplication.getInstance().listObjectChanelCategories.size());
		assertEquals(2, MainApplication.getInstance().listObjectVideoCategories.size());
		assertTrue(Start.texts(home.getWindow().getDecorView()).contains("Võ thuật và Quyền Anh"));
		Intent detail = Start.nextActivity(ChanelDetailActivity.class);
		assertEquals(106, ((Chanel) detail.getSerializableExtra("INTENT_CHANEL")).id);
		assertEquals(2, detail.getIntExtra("INTENT_CHANEL_CATID", -1));
	}

	@Test
	public void failedChecksShowTheExitDialog() {
		Portal.stop();
		try {
			// Setup runs the splash screen's checks, which fail without the portal; the dialog's
			// positive button must finish the activity.
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			Start.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Start.await(splash::isFinishing);
			// Reset, so the wait below can only see the dialog raised by the category load.
			ShadowAlertDialog.reset();
			splash = Robolectric.buildActivity(SplashActivity.class).create().get();
			new CategoryLoadTask(splash).execute(1, 0);
			Start.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			assertEquals(splash.getString(R.string.err_network_type), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		} finally {
			Portal.start();
		}
	}
}
