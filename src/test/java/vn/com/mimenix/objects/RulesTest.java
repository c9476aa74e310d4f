/*
 * Checks rules shared by the data layer. It covers how JsonVega reports a portal refusal, a
 * malformed answer, an unreachable address or a missing result code, and that NetworkRequest calls
 * its listener after both success and failure. It also covers how the slide-show and home-channel
 * parsers treat empty and malformed data, and how Utils.equalBundles compares bundles, nested ones
 * and null values included.
 */
package vn.com.mimenix.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import vn.com.mimenix.common.network.NetworkRequest;
import vn.com.mimenix.common.util.Utils;
import vn.com.mimenix.unitv.AppTest;
import vn.com.mimenix.unitv.MainApplication;

public class RulesTest extends AppTest {

	@Test
	public void portalAnswersOnErrorMalformedOrNone() throws Exception {
		// Asks for favourites without a signed-in account: the portal refuses with a message,
		// JsonVega reports it as a timeout, and typed reads give an empty list or null.
		JsonVega unauthorized = new JsonVega(ClientServer.getUrlGetChanelFavorite(10, 0));
		assertFalse(unauthorized.isSuccess());
		assertTrue(unauthorized.isTimeout());
		assertEquals("Bạn cần đăng nhập để sử dụng chức năng này", unauthorized.getResultMessage());
		ArrayList<Chanel> list = new ArrayList<Chanel>();
		assertTrue(unauthorized.to(Chanel.class, list).isEmpty());
		assertNull(unauthorized.to(new String[] {"msisdn"}));

		// A path that answers with something other than JSON counts as a parsing error, while the
		// address on port 81 below gets no answer and counts as a network error.
		JsonVega malformed = new JsonVega("http://tvportal.example/nothing");
		assertTrue(malformed.isParsingError());
		assertFalse(malformed.isSuccess());

		JsonVega none = new JsonVega("http://tvportal.example:81/api/client?type=validate");
		assertTrue(none.isNetworkError());
		assertFalse(none.isSuccess());

		JsonVega noCode = new JsonVega();
		// A body without a result code is refused by parseBasicJson and marked as a parsing error.
		assertFalse(noCode.parseBasicJson(new JSONObject("{\"data\": \"[]\"}")));
		assertTrue(noCode.isParsingError());

		Chanel typed = JsonVega.parse("{\"id\": 3}", Chanel.class);
		assertEquals(3, typed.id);
	}

	@Test
	public void requestTellsItsListenerWhenDoneOrFailed() {
		List<String> heard = new ArrayList<String>();
		NetworkRequest[] requests = new NetworkRequest[2];
		// Each listener reaches its own request through the array, because a lambda cannot name a
		// variable while it is being initialised; the empty braces create anonymous subclasses.
		requests[0] = new NetworkRequest(ClientServer.list_slide_show(), () -> heard.add("done " + requests[0].isFinished())) {};
		requests[1] = new NetworkRequest("http://tvportal.example:81/", () -> heard.add("failed " + requests[1].isSuccess())) {};
		requests[0].run();
		requests[1].run();
		assertEquals(Arrays.asList("done true", "failed false"), heard);
		// A failed request reports a content size of zero.
		assertEquals(0, requests[1].getContentSize());
	}

	@Test
	public void homeParsersOnEmptyAndMalformedData() {
		JsonSlideShow slides = new JsonSlideShow(ClientServer.list_slide_show());
		slides.data = "[]";
		assertTrue(slides.parser().isEmpty());
		// A channel slide without its object makes the whole parse return null, while an empty
		// array gives an empty list.
		slides.data = "[{\"type\": \"channel\"}]";
		assertNull(slides.parser());

		JsonHomeChanel home = new JsonHomeChanel(ClientServer.getUrlGetChanelHome(0, 6));
		// One category is added before parsing, and an empty object or text that is not JSON still
		// gives null.
		MainApplication.getInstance().listObjectChanelCategories.add(new ChanelCategory());
		home.data = "{}";
		assertNull(home.parser());
		home.data = "not json";
		assertNull(home.parser());
	}

	@Test
	public void equalBundlesComparesKeysValuesAndNestedBundles() {
		assertTrue(Utils.equalBundles(null, null));
		assertFalse(Utils.equalBundles(null, new Bundle()));
		assertFalse(Utils.equalBundles(new Bundle(), null));
		Bundle one = bundle(2, "Thể thao");
		one.putBundle("nested", bundle(1, null));
		Bundle two = bundle(2, "Thể thao");
		two.putBundle("nested", bundle(1, null));
		assertTrue(Utils.equalBundles(one, two));
		two.putBundle("nested", bundle(1, "x"));
		assertFalse(Utils.equalBundles(one, two));
		assertFalse(Utils.equalBundles(bundle(2, "Thể thao"), bundle(3, "Thể thao")));
		assertFalse(Utils.equalBundles(bundle(2, "Thể thao"), new Bundle()));
		Bundle nullValue = new Bundle();
		nullValue.putString("a", null);
		Bundle otherKey = new Bundle();
		otherKey.putString("b", null);
		// Both bundles have one key holding null, but the keys differ, so they count as unequal.
		assertFalse(Utils.equalBundles(nullValue, otherKey));
	}

	private static Bundle bundle(int catId, String title) {
		Bundle b = new Bundle();
		b.putInt("INTENT_CHANEL_CATID", catId);
		b.putString("vn.com.mimenix.hcatv.fragmentTitle", title);
		return b;
	}
}
