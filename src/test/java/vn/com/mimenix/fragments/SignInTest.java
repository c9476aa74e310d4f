/*
 * Drives sign-in against the test portal. It requests a code from the login screen reached through
 * the home menu, signs in from an SMS carrying the code, and refuses a wrong typed code. It also
 * checks that a new start refuses a wrong stored code while taking the portal's new salt.
 * Portal.lastCode reads the code the portal issued for a number, so each test knows the right
 * value.
 */
package vn.com.mimenix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import java.util.List;

import host.Start;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import portal.Portal;
import vn.com.mimenix.common.util.DataStore;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonClient;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.unitv.AppTest;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.HomeActivity;
import vn.com.mimenix.unitv.LoginActivity;
import vn.com.mimenix.unitv.MainApplication;
import vn.com.mimenix.unitv.R;

public class SignInTest extends AppTest {

	static final String MSISDN = "0912000001";
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * One intent is reused for every broadcast; putExtra replaces its pdus before each send.
	 */
	final Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");

	/** Opens the sign-in screen from the home screen's side menu and asks for a code for the number. */
	LoginActivity requestCode(String msisdn) {
		HomeActivity home = Start.launch(new Intent());
		home.toggle();
		home.findViewById(R.id.login_button).performClick();
		LoginActivity login = Start.start(LoginActivity.class, Start.nextActivity(LoginActivity.class));
		login.findViewById(R.id.login_request_otp).performClick();
		// A first tap with an empty number has to show the empty-number toast before the real
		// request is made.
		assertEquals(login.getString(R.string.empty_msisdn), ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.login_phone)).setText(msisdn);
		login.findViewById(R.id.login_request_otp).performClick();
		// A registered receiver for the SMS intent shows that the code request has gone through.
		Start.await(() -> shadowOf(app).hasReceiverForIntent(sms));
		assertFalse("no progress dialog left over the screen", covered());
		return login;
	}

	static List<String> menu(HomeActivity home) {
		home.toggle();
		return Start.texts(home.findViewById(R.id.menu_frame));
	}

	@Test
	public void signsInWithTheCodeFromTheSms() {
		LoginActivity login = requestCode(MSISDN);
		String code = Portal.lastCode(MSISDN);
		// The last word of this message is not digits, so the app has to ignore it, and only the
		// second SMS signs in.
		sms.putExtra("pdus", new Object[] {smsPdu("Chúc mừng năm mới")});
		app.sendBroadcast(sms);
		ShadowLooper.idleMainLooper();
		sms.putExtra("pdus", new Object[] {smsPdu("Mã xác thực UniTV của bạn là " + code)});
		app.sendBroadcast(sms);
		// The login screen finishing is the sign that sign-in succeeded.
		Start.await(login::isFinishing);
		assertEquals(code, ((EditText) login.findViewById(R.id.login_password)).getText().toString());
		assertFalse(covered());
	}

	@Test
	public void aWrongCodeShowsThePortalsMessage() {
		LoginActivity login = requestCode(MSISDN);
		((EditText) login.findViewById(R.id.login_password)).setText(Portal.lastCode(MSISDN) + "1");
		login.findViewById(R.id.login_submit).performClick();
		Start.await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("Mã xác thực không đúng", ShadowToast.getTextOfLatestToast());
		// A refused code leaves the screen open, with no progress dialog and no account.
		assertFalse(login.isFinishing() || covered());
		assertNull(MainApplication.getInstance().getAccount());
	}

	@Test
	public void startTakesTheNewSaltAndRefusesAWrongStoredCode() {
		storeSignIn(MSISDN);
		DataStore store = DataStore.getInstance(app);
		store.putString(ConstantKey.STORE_TOKEN, Portal.lastCode(MSISDN) + "1");
		// A stale salt is stored to check that the start replaces it with the portal's salt.
		store.put(ConstantKey.STORE_SALT, "stale");
		List<String> menu = menu(Start.launch(new Intent()));
		assertTrue(menu.toString(), menu.contains(app.getString(R.string.login)) && !menu.contains("Nguyễn Văn An"));
		assertNull(MainApplication.getInstance().getAccount());
		// Asks the portal for its current salt directly, with empty credentials, to compare with
		// the stored one.
		String salt = new JsonVega(ClientServer.validate_client("", "")).to(JsonClient.class).sal;
		assertEquals(salt, store.get(ConstantKey.STORE_SALT));
	}
}
