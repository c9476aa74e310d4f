/*
 * Shows a category's videos in a list with a progress footer and opens VideoDetailActivity for a
 * tapped video. The action bar title comes from the FRAGMENT_TITLE argument. Paging rests on two
 * flags. onScroll records whether the last row is on screen, and when scrolling stops with that
 * flag and moreAvailable both set, a VideoCategoryTask is started for the next batch.
 */
package vn.com.mimenix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.ArrayList;

import vn.com.mimenix.adapter.ClipListAdapter;
import vn.com.mimenix.common.util.VegaLog;
import vn.com.mimenix.objects.Video;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.R;
import vn.com.mimenix.unitv.VideoDetailActivity;

public class VideoCategoryFragment extends BaseFragment {
	private ListView listView;
	ClipListAdapter<Video> adapter;
	ArrayList<Video> videos;
	/**
	 * Starts false, so no paging request fires until something sets it to true.
	 */
	Boolean moreAvailable = false;
	boolean lastItemVisible = false;
	/**
	 * Starts hidden; because it is added as a footer row, it still counts in the totalItemCount
	 * seen by onScroll.
	 */
	View footerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_video_category, null);
		activity.getActionBar().setTitle(getArguments().getString(FRAGMENT_TITLE));
		listView = (ListView) v.findViewById(R.id.chanelList);
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, null);
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(itemClickListener);
		adapter = new ClipListAdapter<Video>(getActivity(), videos);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		return v;
	}

	private OnScrollListener scrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			VegaLog.d(">> endlist" + scrollState + ">> end" + lastItemVisible + ">> endload" + moreAvailable);
			// Waiting for SCROLL_STATE_IDLE means a fling past the end starts one task when it
			// settles rather than one per scroll event.
			if (moreAvailable && lastItemVisible && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				VegaLog.d(">> endlist");
				new VideoCategoryTask(VideoCategoryFragment.this).execute();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// True when the visible window reaches the final row, footer included: 8 rows visible
			// from index 22 with 30 in total gives 30 == 30.
			lastItemVisible = (firstVisibleItem + visibleItemCount == totalItemCount);
		}
	};

	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
			// The position from the ListView is used directly as an index into the adapter.
			Video video = adapter.getItem(postion);
			Intent intent = new Intent(getContext(), VideoDetailActivity.class);
			intent.putExtra(ConstantKey.INTENT_VIDEO, video);
			getContext().startActivity(intent);
		}
	};
}
