/*
 * Shows the channels of one category in a grid and hands loading to ChanelCategoryLoadTask, which
 * receives this fragment. The first page is requested when the view is built. Another is requested
 * each time scrolling comes to rest on the last row while loadMore is true. Tapping a cell opens
 * ChanelDetailActivity with that channel and the category id.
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

public class ChanelCategoryFragment extends BaseFragment {

	ViewStub emptyViewStub;
	int catId;
	GridView chanelGrid;
	ArrayList<Chanel> chanels = new ArrayList<Chanel>();
	GridViewAdapter<Chanel> adapter;
	/**
	 * Starts false and is never set true in this class, so paging only runs once something outside
	 * it sets the flag.
	 */
	Boolean loadMore = false;
	boolean atEnd = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chanel_category_grid, null);
		chanelGrid = (GridView) view.findViewById(R.id.chanel_category_grid);
		emptyViewStub = (ViewStub) view
				.findViewById(R.id.chanel_category_empty);

		chanelGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				Chanel item = adapter.getItem(pos);
				Intent i = new Intent(getContext(), ChanelDetailActivity.class);
				i.putExtra(ConstantKey.INTENT_CHANEL, item);
				// Category id is read again from arguments with the same default of 0 used for
				// catId.
				i.putExtra(ConstantKey.INTENT_CHANEL_CATID, getArguments().getInt(ConstantKey.INTENT_CHANEL_CATID, 0));
				startActivity(i);
			}
		});

		// catId is set before the first load task starts, defaulting to 0 when the argument is
		// absent.
		catId = getArguments().getInt(ConstantKey.INTENT_CHANEL_CATID, 0);
		new ChanelCategoryLoadTask(this).execute();

		String title = getArguments().getString(FRAGMENT_TITLE);
		chanelGrid.setOnScrollListener(scrollListener);

		((HomeActivity) activity).getSupportActionBar().setTitle(title);
		
		return view;
	}

	private OnScrollListener scrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			VegaLog.d(">> endlist" + scrollState + ">> end" + atEnd
					+ ">> endload" + loadMore);
			// All three must hold, so one idle stop at the end starts one task, e.g. stopping
			// after a fling that reached the last row.
			if (loadMore && atEnd && scrollState == SCROLL_STATE_IDLE) {
				VegaLog.d(">> endlist");
				new ChanelCategoryLoadTask(ChanelCategoryFragment.this)
						.execute();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// True when the last item is on screen, e.g. first 12 + visible 8 == total 20. An
			// empty grid gives 0 + 0 == 0, which is also true.
			atEnd = firstVisibleItem + visibleItemCount == totalItemCount;
		}
	};


}
