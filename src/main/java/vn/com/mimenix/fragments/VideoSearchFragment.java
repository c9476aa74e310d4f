/*
 * Keeps a two-page search pager and a two-button segmented tab group in step: swiping to a page
 * checks the matching tab, and checking a tab moves the pager to its page. Both listeners are
 * registered in onCreateView, so the view fields stay null until that runs.
 */
package vn.com.mimenix.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import vn.com.mimenix.adapter.SearchPageAdapter;
import vn.com.mimenix.customview.SegmentedControlButton;
import vn.com.mimenix.customview.SegmentedRadioGroup;
import vn.com.mimenix.unitv.R;

public class VideoSearchFragment extends BaseFragment implements OnPageChangeListener, OnCheckedChangeListener {
	public static final String KEY_SEARCH = "vn.com.mimenix.hcatv.key_search";
	private ViewPager pager;
	private SegmentedRadioGroup tabGroup;
	private SegmentedControlButton firstTabButton;
	private SegmentedControlButton secondTabButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_video_search, null);
		pager = (ViewPager) v.findViewById(R.id.categoryPager);
		tabGroup = (SegmentedRadioGroup) v.findViewById(R.id.tab_group);
		firstTabButton = (SegmentedControlButton) v.findViewById(R.id.buttonClipsTab);
		secondTabButton = (SegmentedControlButton) v.findViewById(R.id.buttonChannelsTab);
		// The adapter is built from the fragment arguments and both tab buttons.
		pager.setAdapter(new SearchPageAdapter(getContext(), getArguments(), firstTabButton, secondTabButton));
		tabGroup.setOnCheckedChangeListener(this);
		pager.setOnPageChangeListener(this);
		return v;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		setTabSelected(position);
	}

	/**
	 * Page 0 checks the clips tab and page 1 the channels tab; any other position leaves the group
	 * unchanged. Checking fires onCheckedChanged, which moves the pager back to this same page;
	 * the round trip stops there because RadioGroup.check ignores an id that is already checked.
	 */
	protected void setTabSelected(int position) {
		switch (position) {
		case 0:
			tabGroup.check(R.id.buttonClipsTab);
			break;
		case 1:
			tabGroup.check(R.id.buttonChannelsTab);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int id) {
		// Ids other than the two tab buttons leave the pager where it is.
		if (id == R.id.buttonClipsTab) {
			pager.setCurrentItem(0);
		} else if (id == R.id.buttonChannelsTab) {
			pager.setCurrentItem(1);
		}

	}
}
