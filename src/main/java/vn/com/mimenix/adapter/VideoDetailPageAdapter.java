package vn.com.mimenix.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import vn.com.mimenix.fragments.VideoDetailCommentFragment;
import vn.com.mimenix.fragments.VideoDetailInfoFragment;
import vn.com.mimenix.fragments.VideoDetailRelativeFragment;

/**
 * The pages of VideoDetailActivity: the video info (tab1), the related
 * videos (tab2) and the comments, each with the activity's extras.
 */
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
		default:
			fragment = VideoDetailCommentFragment.getNewInstance();
			break;
		}
		fragment.setArguments(bundle != null ? new Bundle(bundle) : new Bundle());
		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}
}
