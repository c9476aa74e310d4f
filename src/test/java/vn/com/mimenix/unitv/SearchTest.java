/*
 * Runs keyword searches from the action bar and checks the results pager: page 0 lists videos,
 * page 1 lists channels, and the tab labels carry the counts. Results open their detail screens
 * with the expected ids and category. The search helper opens the search field and submits the
 * keyword, then waits until both counts are shown.
 */
package vn.com.mimenix.unitv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ActionMenuView;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.widget.SearchView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import host.Start;
import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.Video;

public class SearchTest extends AppTest {

	@Test
	public void keywordFindsClipsAndChannelsWithCountsAndOpensThem() {
		HomeActivity home = Start.launch(new Intent());
		// "nhạc" finds one video and two channels.
		ViewPager pages = search(home, "nhạc");
		assertEquals(Arrays.asList("Đêm nhạc trữ tình quê hương"), titles((ListView) pages.getChildAt(0)));
		assertEquals(Arrays.asList("Ca nhạc Phương Nam", "Ca nhạc thiếu nhi"), titles((ListView) pages.getChildAt(1)));

		tap((ListView) pages.getChildAt(0), "Đêm nhạc trữ tình quê hương");
		Video video = (Video) Start.nextActivity(VideoDetailActivity.class).getSerializableExtra(ConstantKey.INTENT_VIDEO);
		assertEquals(212, video.id);
		// The channels tab button moves the pager to page 1.
		home.findViewById(R.id.buttonChannelsTab).performClick();
		assertEquals(1, pages.getCurrentItem());
		tap((ListView) pages.getChildAt(1), "Ca nhạc thiếu nhi");
		Intent chanel = Start.nextActivity(ChanelDetailActivity.class);
		assertEquals(110, ((Chanel) chanel.getSerializableExtra(ConstantKey.INTENT_CHANEL)).id);
		assertEquals(3, chanel.getIntExtra(ConstantKey.INTENT_CHANEL_CATID, -1));
	}

	@Test
	public void keywordFindingNothingShowsEmptyPages() {
		HomeActivity home = Start.launch(new Intent());
		ViewPager pages = search(home, "không có gì");
		assertEquals(Collections.emptyList(), titles((ListView) pages.getChildAt(0)));
		assertEquals(Collections.emptyList(), titles((ListView) pages.getChildAt(1)));
		// With no hits, both tab labels read a count of 0.
		assertEquals(Arrays.asList("Video (0)", "Kênh (0)"), Start.texts(home.findViewById(R.id.tab_group)));
	}

	/** Opens the action bar's search field, types the keyword, submits it and waits for both counts. */
	static ViewPager search(HomeActivity home, String keyword) {
		View bar = home.getWindow().getDecorView();
		// The first action bar item opens the search field; idling lets the field appear before it
		// is looked up.
		find(bar, ActionMenuView.class).getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();
		EditText field = find(find(bar, SearchView.class), EditText.class);
		field.setText(keyword);
		// IME_ACTION_SEARCH submits the keyword as the keyboard's search key does.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Each label ends in ")" once its count has arrived, so this waits for both counts, not
		// just the tabs.
		Start.await(() -> home.findViewById(R.id.tab_group) != null
				&& Start.texts(home.findViewById(R.id.tab_group)).stream().allMatch(t -> t.endsWith(")")));
		return (ViewPager) home.findViewById(R.id.categoryPager);
	}
}
