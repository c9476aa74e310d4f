/*
 * Supplies a view pager with the three video detail fragments: info at position 0, relative at
 * position 1 and comments otherwise. Each fragment gets its own copy of the constructor's bundle
 * as its arguments.
 */
package vn.com.mimenix.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import vn.com.mimenix.fragments.VideoDetailCommentFragment;
import vn.com.mimenix.fragments.VideoDetailInfoFragment;
import vn.com.mimenix.fragments.VideoDetailRelativeFragment;

public class VideoDetailPageAdapter extends FragmentPagerAdapter {

	private Bundle bundle;

	public VideoDetailPageAdapter(FragmentManager fm, Bundle bundle) {
		super(fm);
		this.bundle = bundle;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		switch (position) {
		case 0:
			fragment = VideoDetailInfoFragment.getNewInstance();
			break;
		case 1:
			fragment = VideoDetailRelativeFragment.getNewInstance();
			break;
		// Any position other than 0 or 1 (with getCount at 3, this means 2) gets the comment
		// fragment.
		default:
			fragment = VideoDetailCommentFragment.getNewInstance();
			break;
		}
		// A copy per fragment keeps each page's argument changes from reaching the shared bundle.
		fragment.setArguments(new Bundle(bundle));
		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}
}
