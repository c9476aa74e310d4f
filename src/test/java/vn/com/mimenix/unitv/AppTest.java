package vn.com.mimenix.unitv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import host.Start;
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
		// The portal is started, then put back to its seed data.
		Portal.start();
		Portal.reset();
		NetworkRequest.clearSession();
		// Static state outlives a test in the same class loader. The DataStore singleton and the
		// login flag are cleared so each test reads the store afresh and starts signed out.
		setStatic(DataStore.class, "instance", null);
		setStatic(MenuFragment.class, "isLoggedIn", false);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		// getDeclaredField reaches private fields, and setting with a null target writes the
		// static field.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Asks the portal for a code, as the sign-in screen does, and stores it where the next start reads it. */
	protected static String storeSignIn(String msisdn) {
		// The response is dropped. The call only makes the portal issue a code, which lastCode
		// then reads.
		new JsonVega(ClientServer.request_OTP(msisdn));
		String code = Portal.lastCode(msisdn);
		DataStore store = DataStore.getInstance(RuntimeEnvironment.getApplication());
		store.put(ConstantKey.STORE_MSISDN, msisdn);
		store.putString(ConstantKey.STORE_TOKEN, code);
		return code;
	}

	protected static boolean covered() {
		// Any dialog still showing counts, such as a progress dialog left open.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/** A GSM SMS-DELIVER PDU from 9123 with a UCS-2 body, as the radio hands it over. */
	protected static byte[] smsPdu(String body) {
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		// The last header byte is the body length in bytes. UTF-16BE takes two bytes per character
		// here, so "Mã" gives 4, and a body must stay within 255 bytes to fit.
		byte[] head = {0x00, 0x04, 0x04, (byte) 0x81, 0x19, 0x32, 0x00, 0x08, 0x51, 0x50, 0x10, 0x21, 0x43, 0x00, 0x00, (byte) text.length};
		byte[] pdu = new byte[head.length + text.length];
		System.arraycopy(head, 0, pdu, 0, head.length);
		System.arraycopy(text, 0, pdu, head.length, text.length);
		return pdu;
	}

	/** The visible text view below the root showing that text, or null. */
	protected static View find(View root, String text) {
		// Hidden views and everything below them are skipped. The search is depth-first and
		// returns the first match.
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first view of that class below the view. */
	protected static <T extends View> T find(View view, Class<T> type) {
		// The view itself counts, so a root of that class is returned as is.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Opens the side menu's entry with that label, as a tap on its row does. */
	protected static void openMenu(HomeActivity home, String label) {
		// toggle would close an open menu, so it is called only while the menu is shut.
		if (!home.getSlidingMenu().isMenuShowing()) {
			home.toggle();
		}
		tap((ListView) home.findViewById(R.id.menu_list), label);
	}

	/** Taps the row of the list that shows the text. */
	protected static void tap(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each position gets a freshly built row with no recycled view, so its texts can be
			// read even when it is off screen.
			View row = list.getAdapter().getView(i, null, list);
			if (Start.texts(row).contains(text)) {
				list.performItemClick(row, i, i);
				// Idling after the click lets the work the click posted run before the test goes
				// on.
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError(text + " not in " + Start.texts(list));
	}

	/** The first text of each visible row (a title, or the loading footer). */
	protected static List<String> titles(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			List<String> texts = Start.texts(list.getAdapter().getView(i, null, list));
			// Rows with no text are left out.
			if (!texts.isEmpty()) {
				out.add(texts.get(0));
			}
		}
		return out;
	}

	/** Drags the list or grid down to its last row, then ends the scroll, through the app's own scroll listener. */
	protected static void scrollToEnd(AbsListView list) {
		Start.await(() -> {
			// Scroll one list height at a time until the last adapter position is on screen.
			list.scrollListBy(list.getHeight());
			return list.getLastVisiblePosition() == list.getAdapter().getCount() - 1;
		});
		// The idle state is sent to the list's listener directly, as the end of a drag would send
		// it.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
	}
}
