/*
 * Shows the user's favorite channels in a grid, loading through ChanelFavoriteLoadTask, which
 * receives this fragment. The first page loads when the view is built. More load when scrolling
 * comes to rest at the end while hasMore is true. A tap opens ChanelDetailActivity with the
 * channel and its own category id, and the platform action bar gets a fixed title.
 */
package vn.com.mimenix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import java.util.ArrayList;

import vn.com.mimenix.adapter.GridViewAdapter;
import vn.com.mimenix.common.util.VegaLog;
import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.unitv.ChanelDetailActivity;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.HomeActivity;
import vn.com.mimenix.unitv.R;

public class ChanelFavoriteFragment extends BaseFragment {

	ViewStub emptyViewStub;
	GridView chanelGrid;
	ArrayList<Chanel> chanels = new ArrayList<Chanel>();
	GridViewAdapter<Chanel> adapter;
	Boolean hasMore = false;
	boolean atEnd = false;

	/**
	 * Android re-creates fragments through a public no-argument constructor.
	 */
	public ChanelFavoriteFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chanel_category_grid, null);

		chanelGrid = (GridView) view.findViewById(R.id.chanel_category_grid);
		emptyViewStub = (ViewStub) view
				.findViewById(R.id.chanel_category_empty);

		new ChanelFavoriteLoadTask(this).execute();

		chanelGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				Chanel item = adapter.getItem(pos);
				Intent i = new Intent(getContext(), ChanelDetailActivity.class);
				i.putExtra(ConstantKey.INTENT_CHANEL, item);
				VegaLog.i(">> " + item.category_id);
				// category_id is text, e.g. "7" becomes 7. Integer.parseInt throws
				// NumberFormatException for null or non-numeric values.
				i.putExtra(ConstantKey.INTENT_CHANEL_CATID, Integer.parseInt(item.category_id));
				startActivity(i);
			}
		});

		chanelGrid.setOnScrollListener(scrollListener);

		((HomeActivity) getActivity()).getActionBar().setTitle(
				getString(R.string.actionbar_chanel_favorite));

		return view;
	}

	private OnScrollListener scrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			VegaLog.d(">> endlist" + scrollState + ">> end" + atEnd
					+ ">> endload" + hasMore);
			// Needs more data, the last row visible and the scroll at rest before one more page is
			// requested.
			if (hasMore && atEnd && scrollState == SCROLL_STATE_IDLE) {
				VegaLog.d(">> endlist");

				new ChanelFavoriteLoadTask(ChanelFavoriteFragment.this)
						.execute();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Same end test as in the category grid, e.g. 14 + 6 == 20 is true.
			atEnd = firstVisibleItem + visibleItemCount == totalItemCount ? true
					: false;
		}
	};

}
