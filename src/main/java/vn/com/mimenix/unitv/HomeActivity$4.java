package vn.com.mimenix.unitv;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.actionbarsherlock.widget.SearchView;

import vn.com.mimenix.fragments.VideoSearchFragment;

class HomeActivity$4 implements SearchView.OnQueryTextListener {

	final HomeActivity activity;
	private final SearchView searchView;

	HomeActivity$4(HomeActivity activity, SearchView searchView) {
		this.activity = activity;
		this.searchView = searchView;
	}
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	public boolean onQueryTextSubmit(String query) {
		Log.i("search", searchView.getQuery().toString());
		if (!TextUtils.isEmpty(query)) {
			Bundle args = new Bundle();
			args.putString("INTENT_SEARCH", query);
			this.activity.startPage(VideoSearchFragment.class, false, args, false);
		}
		return false;
	}
}
