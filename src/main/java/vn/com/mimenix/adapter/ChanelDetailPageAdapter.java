/*
 * Supplies a view pager with two fragments for a channel's detail screen: position 0 gets the info
 * fragment and any other position gets the relative fragment. Each fragment receives its own copy
 * of the bundle given to the constructor as its arguments.
 */
package vn.com.mimenix.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import vn.com.mimenix.fragments.ChanelDetailInfoFragment;
import vn.com.mimenix.fragments.ChanelDetailRelativeFragment;

public class ChanelDetailPageAdapter extends FragmentPagerAdapter {

	private Bundle bundle;

	public ChanelDetailPageAdapter(FragmentManager fm, Bundle bundle) {
		super(fm);
		this.bundle = bundle;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		if (position == 0)
			fragment = ChanelDetailInfoFragment.getNewInstance();
		else
			fragment = ChanelDetailRelativeFragment.getNewInstance();
		// A new Bundle copies the top-level entries, so a fragment changing its arguments does not
		// change the shared bundle or the other page's arguments.
		fragment.setArguments(new Bundle(bundle));
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
