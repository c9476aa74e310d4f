/*
 * Shows channels related to the channel passed in INTENT_CHANEL as a grid. ChanelRelativeLoadTask,
 * given this fragment, fills the shared chanels list that the adapter wraps. Tapping a cell opens
 * ChanelDetailActivity with that channel and the category id taken from this fragment's arguments.
 */
package vn.com.mimenix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import java.util.ArrayList;

import vn.com.mimenix.adapter.GridViewAdapter;
import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.unitv.ChanelDetailActivity;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.R;

public class ChanelDetailRelativeFragment extends BaseFragment {

	private Chanel chanel;
	private GridView chanelGrid;
	GridViewAdapter adapter;
	ArrayList<Chanel> chanels = new ArrayList<Chanel>();

	/**
	 * Adds no arguments, so INTENT_CHANEL must be set by the caller before onCreateView runs.
	 */
	public static ChanelDetailRelativeFragment getNewInstance() {
		ChanelDetailRelativeFragment fragment = new ChanelDetailRelativeFragment();

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chanel_detail_relative,
				null);
		chanelGrid = (GridView) view
				.findViewById(R.id.chanel_category_grid);
		chanel = (Chanel) getArguments().getSerializable(ConstantKey.INTENT_CHANEL);
		// The adapter wraps this same chanels list object. It is a raw type, so getItem needs the
		// cast below.
		adapter = new GridViewAdapter(getContext(), chanels);
		chanelGrid.setAdapter(adapter);
		
		chanelGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				
				Chanel item = (Chanel) adapter.getItem(pos);
				Intent intent = new Intent(getContext(), ChanelDetailActivity.class);
				intent.putExtra(ConstantKey.INTENT_CHANEL, item);
				intent.putExtra(ConstantKey.INTENT_CHANEL_CATID, getArguments().getInt(ConstantKey.INTENT_CHANEL_CATID, 0));
				startActivity(intent);
			}
		});

		// Started after the adapter is attached, so loaded items have a grid to appear in.
		new ChanelRelativeLoadTask(this).execute();
		return view;
	}
}
