/*
 * Checks the home activity's content and navigation: the home page's slides and channels per
 * category, the contents of the sliding menu and the page each entry opens, the paged channel grid
 * that grows when scrolled to its end, and signing out. Every channel tap is checked through the
 * intent it starts, which carries the channel under "INTENT_CHANEL" and its category id under
 * "INTENT_CHANEL_CATID".
 */
package vn.com.mimenix.unitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.Start;
import vn.com.mimenix.common.util.DataStore;
import vn.com.mimenix.fragments.BaseFragment;
import vn.com.mimenix.fragments.ChanelCategoryFragment;
import vn.com.mimenix.fragments.FeedbackFragment;
import vn.com.mimenix.fragments.HomeFragment;
import vn.com.mimenix.fragments.VideoCategoryPageFragment;
import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;

public class HomeTest extends AppTest {

	@Test
	public void homeShowsSlidesAndChannelsPerCategoryAndATapOpensTheChannel() {
		HomeActivity home = Start.launch(new Intent());
		List<String> texts = Start.texts(home.findViewById(R.id.content_frame));
		// The two slide titles come first, then each category's name followed by its channels, in
		// screen order.
		assertEquals(List.of("Thời sự 24h: tin tức mới nhất", "Phim mới: Hà Nội mùa thu",
				"Kênh trong nước", "Thời sự 24h", "Giải trí Việt", "Phim truyện Sông Hồng", "Ca nhạc Phương Nam",
				"Truyền hình Hà Giang", "Truyền hình Cao Bằng",
				"Thể thao", "Thể thao Việt", "Bóng đá TV", "Võ thuật và Quyền Anh",
				"Thiếu nhi", "Hoạt hình Tí Hon", "Khám phá Khoa học", "Ca nhạc thiếu nhi"), texts);
		((View) find(home.findViewById(R.id.content_frame), "Bóng đá TV").getParent()).performClick();
		Intent detail = Start.nextActivity(ChanelDetailActivity.class);
		// The -1 default makes the assertion fail when the category extra is missing.
		assertEquals(106, ((Chanel) detail.getSerializableExtra("INTENT_CHANEL")).id);
		assertEquals(2, detail.getIntExtra("INTENT_CHANEL_CATID", -1));
	}

	@Test
	public void menuEntriesOpenTheirPages() {
		HomeActivity home = Start.launch(new Intent());
		home.toggle();
		Start.await(() -> home.getSlidingMenu().isMenuShowing());
		// The entries a signed-out user sees, from the sign-in and register rows down to the
		// version line.
		assertEquals(List.of("Đăng nhập", "Đăng ký", "Trang chủ", "Kênh yêu thích", "Kênh truyền hình",
				"Kênh trong nước", "Thể thao", "Thiếu nhi", "Video theo yêu cầu", "Phim truyện", "Ca nhạc",
				"Hỗ trợ", "Góp ý", "UniTV phiên bản 1.0 - Vega Corporation"), Start.texts(home.findViewById(R.id.menu_frame)));
		find(home.findViewById(R.id.menu_frame), "Đăng nhập").performClick();
		Start.nextActivity(LoginActivity.class);
		find(home.findViewById(R.id.menu_frame), "Đăng ký").performClick();
		Start.nextActivity(RegisterActivity.class);
		// Without a sign-in, the favourites entry opens LoginActivity instead of a page.
		openMenu(home, "Kênh yêu thích");
		Start.nextActivity(LoginActivity.class);
		openMenu(home, "Góp ý");
		assertTrue(home.getCurrentFragment() instanceof FeedbackFragment);
		openMenu(home, "Phim truyện");
		assertTrue(home.getCurrentFragment() instanceof VideoCategoryPageFragment);
		openMenu(home, "Trang chủ");
		assertTrue(home.getCurrentFragment() instanceof HomeFragment);
		((BaseFragment) home.getCurrentFragment()).goBackFragment();
	}

	@Test
	public void channelCategoryGridOpensFromTheMenuAndLoadsTheNextPageAtTheEnd() {
		HomeActivity home = Start.launch(new Intent());
		openMenu(home, "Kênh trong nước");
		assertTrue(home.getCurrentFragment() instanceof ChanelCategoryFragment);
		View frame = home.findViewById(R.id.content_frame);
		// The first page of the category holds 20 channels; the check reads the first and the last
		// of them.
		Start.await(() -> Start.texts(frame).size() == 20);
		assertEquals(List.of("Thời sự 24h", "Truyền hình Hải Dương"), List.of(Start.texts(frame).get(0), Start.texts(frame).get(19)));
		assertEquals("Kênh trong nước", home.getSupportActionBar().getTitle());
		GridView grid = (GridView) home.findViewById(R.id.chanel_category_grid);
		ListAdapter firstPage = grid.getAdapter();
		// Reaching the end fetches the next page, which brings one more channel into the same
		// adapter rather than a new one.
		scrollToEnd(grid);
		Start.await(() -> Start.texts(frame).size() == 21);
		assertSame("the next page joins the same rows, the grid keeps its place", firstPage, grid.getAdapter());
		assertEquals("Truyền hình Hưng Yên", Start.texts(frame).get(20));
		// Position 0 of this grid is channel 101, in category 1.
		grid.performItemClick(null, 0, 0);
		Intent detail = Start.nextActivity(ChanelDetailActivity.class);
		assertEquals(101, ((Chanel) detail.getSerializableExtra("INTENT_CHANEL")).id);
		assertEquals(1, detail.getIntExtra("INTENT_CHANEL_CATID", -1));
	}

	@Test
	public void logOutClearsAccountCodeAndSession() {
		storeSignIn("0912000001");
		HomeActivity home = Start.launch(new Intent());
		home.toggle();
		Start.await(() -> home.getSlidingMenu().isMenuShowing());
		View menuFrame = home.findViewById(R.id.menu_frame);
		assertTrue(Start.texts(menuFrame).contains("Nguyễn Văn An"));
		// Tapping the signed-in header opens the personal page.
		home.findViewById(R.id.logged_in_layout).performClick();
		Start.nextActivity(PersonalActivity.class);
		// Signing out must clear the in-memory account, the stored number and token, and the
		// server session, which then answers identify with 401. The menu goes back to showing
		// "Đăng nhập" in place of the user's name.
		openMenu(home, "Đăng xuất");
		Start.nextActivity(LoginActivity.class);
		assertNull(MainApplication.getInstance().getAccount());
		DataStore store = DataStore.getInstance(RuntimeEnvironment.getApplication());
		assertNull(store.getString(ConstantKey.STORE_MSISDN));
		assertNull(store.getString(ConstantKey.STORE_TOKEN));
		assertEquals(401, new JsonVega(ClientServer.getUrlIdentify()).getResultCode());
		assertTrue(Start.texts(menuFrame).contains("Đăng nhập"));
		assertFalse(Start.texts(menuFrame).contains("Nguyễn Văn An"));
	}
}
