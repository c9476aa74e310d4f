/*
 * Drives a two-page search screen for the keyword read from the bundle: page 0 lists matching
 * clips and page 1 matching channels. The constructor starts one SearchPageTask per page right
 * away. Each task fills the list behind its list adapter and reports a total through showTotal,
 * which appends the count to that page's tab button. Pages are plain views inflated on demand, and
 * tapping an item opens the video or channel detail activity.
 */
package vn.com.mimenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.ArrayList;

import vn.com.mimenix.customview.SegmentedControlButton;
import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.Video;
import vn.com.mimenix.unitv.ChanelDetailActivity;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.R;
import vn.com.mimenix.unitv.VideoDetailActivity;

public class SearchPageAdapter extends PagerAdapter {

	public static final int PAGE_CLIPS = 0;
	public static final int PAGE_CHANELS = 1;
	/**
	 * Each search asks for offset 0 and 20 rows; the tab count comes from getTotalFound, not from
	 * the list size.
	 */
	static final int PAGE_SIZE = 20;

	final Context context;
	final String keyword;
	final SegmentedControlButton clipsTabButton;
	final SegmentedControlButton chanelsTabButton;
	final CharSequence clipsTabText;
	final CharSequence chanelsTabText;
	/**
	 * These are not final because SearchPageTask replaces them with what result.to returns. The
	 * list adapters keep the lists they were built with, so rows show results only where to fills
	 * the list it is given.
	 */
	ArrayList<Video> videos = new ArrayList<Video>();
	ArrayList<Chanel> chanels = new ArrayList<Chanel>();
	final ClipListAdapter<Video> clipAdapter;
	final GridViewAdapter<Chanel> chanelAdapter;

	public SearchPageAdapter(Context context, Bundle bundle, SegmentedControlButton clipsTabButton,
			SegmentedControlButton chanelsTabButton) {
		this.context = context;
		this.keyword = bundle.getString(ConstantKey.INTENT_SEARCH);
		this.clipsTabButton = clipsTabButton;
		this.chanelsTabButton = chanelsTabButton;
		// The starting labels are kept so showTotal rebuilds from them each time instead of
		// appending to an already counted label.
		this.clipsTabText = clipsTabButton.getText();
		this.chanelsTabText = chanelsTabButton.getText();
		clipAdapter = new ClipListAdapter<Video>(context, videos);
		chanelAdapter = new GridViewAdapter<Chanel>(context, chanels);

		// Both requests start here, so results can arrive before a page exists. The adapters are
		// already built, so a page created later still shows them.
		new SearchPageTask(this, PAGE_CLIPS).execute();
		new SearchPageTask(this, PAGE_CHANELS).execute();
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Both pages use the list_video layout; only the adapter and click listener differ.
		View page = LayoutInflater.from(context).inflate(R.layout.list_video, container, false);
		ListView listView = (ListView) page.findViewById(R.id.list_video_list);
		if (position == PAGE_CLIPS) {
			listView.setAdapter(clipAdapter);
			listView.setOnItemClickListener(clipClick);
		} else {
			listView.setAdapter(chanelAdapter);
			listView.setOnItemClickListener(chanelClick);
		}
		container.addView(page);
		// The view itself is the page key, which isViewFromObject compares by identity and
		// destroyItem removes from the container.
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// shows the number of results on the page's tab button
	final void showTotal(int page, int total) {
		SegmentedControlButton button = page == PAGE_CLIPS ? clipsTabButton : chanelsTabButton;
		CharSequence text = page == PAGE_CLIPS ? clipsTabText : chanelsTabText;
		// For example, the starting label "Clips" with a total of 35 becomes "Clips (35)".
		button.setText(text + " (" + total + ")");
	}

	private OnItemClickListener clipClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position indexes the clip adapter's list, the same list the row was drawn from.
			Video video = clipAdapter.getItem(position);
			Intent intent = new Intent(context, VideoDetailActivity.class);
			intent.putExtra(ConstantKey.INTENT_VIDEO, video);
			context.startActivity(intent);
		}
	};

	private OnItemClickListener chanelClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Chanel chanel = chanelAdapter.getItem(position);
			Intent intent = new Intent(context, ChanelDetailActivity.class);
			intent.putExtra(ConstantKey.INTENT_CHANEL, chanel);
			// category_id must be a decimal integer string, or parseInt throws when the channel is
			// tapped.
			intent.putExtra(ConstantKey.INTENT_CHANEL_CATID, Integer.parseInt(chanel.category_id));
			context.startActivity(intent);
		}
	};
}
