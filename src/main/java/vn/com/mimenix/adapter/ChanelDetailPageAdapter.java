package vn.com.mimenix.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import vn.com.mimenix.fragments.ChanelDetailInfoFragment;
import vn.com.mimenix.fragments.ChanelDetailRelativeFragment;

/**
 * The pages of ChanelDetailActivity: the channel info (first tab) and the
 * related channels (second tab), each with the activity's extras.
 */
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
		fragment.setArguments(bundle != null ? new Bundle(bundle) : new Bundle());
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
