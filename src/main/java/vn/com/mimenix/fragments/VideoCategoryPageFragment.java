/*
 * Shows a list of videos that grows in batches and opens VideoDetailActivity for a tapped one. The
 * list starts empty and the adapter is built on it. The first VideoCategoryPageTask is started as
 * soon as the view is created. Later tasks come from the scroll listener when the last row is
 * visible, scrolling has stopped and moreAvailable is true.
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

public class VideoCategoryPageFragment extends BaseFragment {
	private ListView listView;
	ArrayList<Video> videos = new ArrayList<Video>();
	ClipListAdapter<Video> adapter;
	Boolean moreAvailable = false;
	boolean lastItemVisible = false;
	View footerView;

	public static VideoCategoryPageFragment getNewInstance() {
		VideoCategoryPageFragment fragment = new VideoCategoryPageFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_video_list_page, null);
		listView = (ListView) v.findViewById(R.id.chanelList);
		footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_progress, null);
		// Adding the footer with isSelectable set to false keeps taps on the progress row from
		// reaching the item listener, whose position would otherwise lie past the adapter's items.
		listView.addFooterView(footerView, null, false);
		adapter = new ClipListAdapter<Video>(getContext(), videos);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		// A load starts each time the view is created; every later load comes from the scroll
		// listener.
		new VideoCategoryPageTask(this).execute();
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
				Video video = adapter.getItem(postion);
				Intent intent = new Intent(getContext(), VideoDetailActivity.class);
				intent.putExtra(ConstantKey.INTENT_VIDEO, video);
				startActivity(intent);
			}
		});
		return v;
	}

	private OnScrollListener scrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			VegaLog.d(">> endlist" + scrollState + ">> end" + lastItemVisible + ">> endload" + moreAvailable);
			if (moreAvailable && lastItemVisible && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				VegaLog.d(">> endlist");
				new VideoCategoryPageTask(VideoCategoryPageFragment.this).execute();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// For example, first visible 12 and 6 visible with 18 in total marks the last row as
			// visible.
			lastItemVisible = (firstVisibleItem + visibleItemCount == totalItemCount);
		}
	};

	@Override
	public void startActivity(android.content.Intent intent) {
		super.startActivity(intent);
	};
}
