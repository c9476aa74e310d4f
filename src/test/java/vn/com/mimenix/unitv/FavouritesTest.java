/*
 * Signs in and adds two favourites straight through the portal API. It then checks that the
 * favourites page lists both, that scrolling to the end loads nothing more, and that opening one
 * shows the related channels of that channel's own category. Last, it clears the session and
 * checks that reopening the page asks for sign-in.
 */
package vn.com.mimenix.unitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import java.util.List;

import org.junit.Test;

import host.Start;
import vn.com.mimenix.common.network.NetworkRequest;
import vn.com.mimenix.fragments.ChanelFavoriteFragment;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;

public class FavouritesTest extends AppTest {

	@Test
	public void followedChannelsOpenWithTheirRelatedChannelsAndAnExpiredSessionAsksToSignIn() {
		storeSignIn("0912000001");
		HomeActivity home = Start.launch(new Intent());
		// Adds the favourites by request, not through the UI, so the page has data the first time
		// it opens. The page lists them in the order asserted below, not the order they were
		// added.
		assertTrue(new JsonVega(ClientServer.getUrlAddChanelFavorite(109)).isSuccess());
		assertTrue(new JsonVega(ClientServer.getUrlAddChanelFavorite(106)).isSuccess());
		openMenu(home, "Kênh yêu thích");
		assertTrue(home.getCurrentFragment() instanceof ChanelFavoriteFragment);
		View frame = home.findViewById(R.id.content_frame);
		Start.await(() -> Start.texts(frame).size() == 2);
		assertEquals(List.of("Bóng đá TV", "Khám phá Khoa học"), Start.texts(frame));
		scrollToEnd((GridView) home.findViewById(R.id.chanel_category_grid));
		assertEquals("all shown: nothing more to load", List.of("Bóng đá TV", "Khám phá Khoa học"), Start.texts(frame));
		((GridView) home.findViewById(R.id.chanel_category_grid)).performItemClick(null, 1, 1);
		ChanelDetailActivity detail = Start.start(ChanelDetailActivity.class, Start.nextActivity(ChanelDetailActivity.class));
		detail.findViewById(R.id.chanel_detail_tab_second).performClick();
		View related = detail.findViewById(R.id.chanel_category_grid);
		Start.await(() -> !Start.texts(related).isEmpty());
		assertEquals(List.of("Hoạt hình Tí Hon", "Khám phá Khoa học", "Ca nhạc thiếu nhi"), Start.texts(related));

		// With the session cleared, the test moves to the home page and back so the favourites
		// page loads again. That load must lead to LoginActivity.
		NetworkRequest.clearSession();
		openMenu(home, "Trang chủ");
		openMenu(home, "Kênh yêu thích");
		Start.nextActivity(LoginActivity.class);
	}
}
