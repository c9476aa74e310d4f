/*
 * Shows the title and description of the Video passed in the fragment's arguments under
 * ConstantKey.INTENT_VIDEO. The two text views are looked up in onCreateView and filled at once.
 * If no video was supplied, they keep whatever text the layout gives them.
 */
package vn.com.mimenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vn.com.mimenix.objects.Video;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.R;

public class VideoDetailInfoFragment extends BaseFragment {
	private TextView titleView;
	private TextView descriptionView;

	public static VideoDetailInfoFragment getNewInstance() {
		VideoDetailInfoFragment fragment = new VideoDetailInfoFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_video_detail_info, null);
		titleView = (TextView) v.findViewById(R.id.video_title);
		descriptionView = (TextView) v.findViewById(R.id.video_description);
		showVideoInfo();
		return v;
	}

	private void showVideoInfo() {
		Video video = (Video) getArguments().getSerializable(ConstantKey.INTENT_VIDEO);
		if (video != null) {
			titleView.setText(video.title);
			descriptionView.setText(video.description);
		}
	}
}
