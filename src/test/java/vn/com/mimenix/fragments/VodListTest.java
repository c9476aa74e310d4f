/*
 * Checks a video category list opened from the side menu. It fills page by page as the list is
 * scrolled to its end, and a tapped row opens that video's detail screen. A list that is already
 * complete, or whose page request fails, stops asking for more.
 */
package vn.com.mimenix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import host.Start;
import vn.com.mimenix.objects.VODCategory;
import vn.com.mimenix.unitv.AppTest;
import vn.com.mimenix.unitv.HomeActivity;
import vn.com.mimenix.unitv.R;
import vn.com.mimenix.unitv.VideoDetailActivity;

public class VodListTest extends AppTest {
	@Test
	public void categoryFromMenuListsVideosPageByPageAndOpensOne() {
		HomeActivity home = Start.launch(new Intent());
		openMenu(home, "Phim truyện");
		ListView list = (ListView) home.findViewById(R.id.chanelList);
		Start.await(() -> titles(list).size() == 7);
		// The last adapter row is the loading row, and it must not accept a tap.
		assertFalse("the loading row takes no tap", list.getAdapter().isEnabled(list.getAdapter().getCount() - 1));
		assertEquals("Gió qua làng - Tập 1", titles(list).get(0));
		assertEquals("Hà Nội mùa thu - Tập 2", titles(list).get(6));
		scrollToEnd(list);
		// Scrolling to the end loads the next page, which adds three videos after the first seven
		// titles.
		Start.await(() -> titles(list).size() == 10);
		assertEquals(Arrays.asList("Hà Nội mùa thu - Tập 3", "Hà Nội mùa thu - Tập 4", "Hà Nội mùa thu - Tập 5"),
				titles(list).subList(7, 10));
		tap(list, "Hà Nội mùa thu - Tập 4");
		VideoDetailActivity detail = Start.start(VideoDetailActivity.class, Start.nextActivity(VideoDetailActivity.class));
		assertEquals("Gặp lại sau những năm tháng xa cách",
				((TextView) detail.findViewById(R.id.video_description)).getText().toString());
	}

	@Test
	public void aWholeListAndAFailedPageAskNoMore() {
		HomeActivity home = Start.launch(new Intent());
		openMenu(home, "Ca nhạc");
		ListView list = (ListView) home.findViewById(R.id.chanelList);
		Start.await(() -> titles(list).size() == 3);
		scrollToEnd(list);
		assertEquals(Arrays.asList("Liên khúc mùa xuân", "Đêm nhạc trữ tình quê hương", "Bài ca Hà Nội"), titles(list));

		VODCategory gone = new VODCategory();
		gone.id = 99;
		Bundle args = new Bundle();
		args.putSerializable("INTENT_VIDEO_CATEGORY", gone);
		// Opens a page for a category id the portal does not hold, so its page request fails.
		home.startPage(VideoCategoryPageFragment.class, true, args, false);
		ShadowLooper.idleMainLooper();
		VideoCategoryPageFragment page = (VideoCategoryPageFragment) home.getCurrentFragment();
		ListView failed = (ListView) home.findViewById(R.id.chanelList);
		Start.await(() -> titles(failed).isEmpty());
		// After the failed page, the fragment must stop asking for further pages.
		assertFalse(page.moreAvailable);
	}
}
