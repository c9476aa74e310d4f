package vn.com.mimenix.unitv;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.Portal;
import vn.com.mimenix.common.network.NetworkRequest;
import vn.com.mimenix.common.util.DataStore;
import vn.com.mimenix.fragments.MenuFragment;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;

/**
 * Each test begins as a new start of the app's process against a portal in its seed state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void newProcess() throws Exception {
		Portal.start();
		Portal.reset();
		NetworkRequest.clearSession();
		Field instance = MainApplication.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Field loggedIn = MenuFragment.class.getDeclaredField("isLoggedIn");
		loggedIn.setAccessible(true);
		loggedIn.set(null, false);
	}

	/** Asks the portal for a code, as the sign-in screen does, and stores it where the next start reads it. */
	protected static String storeSignIn(String msisdn) {
		new JsonVega(ClientServer.request_OTP(msisdn));
		String code = Portal.lastCode(msisdn);
		DataStore store = DataStore.getInstance(RuntimeEnvironment.getApplication());
		store.put(ConstantKey.STORE_MSISDN, msisdn);
		store.putString(ConstantKey.STORE_TOKEN, code);
		return code;
	}
}
