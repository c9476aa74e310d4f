/*
 * Shows a list of videos related to the one passed in the arguments. onCreateView stores that
 * Video and binds a ClipListAdapter to the initially empty list. It then starts a VideoRelatedTask
 * with this fragment, so the video and adapter are set before execute is called.
 */
package vn.com.mimenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import vn.com.mimenix.adapter.ClipListAdapter;
import vn.com.mimenix.objects.Video;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.R;

public class VideoDetailRelativeFragment extends BaseFragment {
	ClipListAdapter<Video> adapter;

	public static VideoDetailRelativeFragment getNewInstance() {
		return new VideoDetailRelativeFragment();
	}

	private ListView listView;
	ArrayList<Video> videos = new ArrayList<Video>();
	Video video;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_video_detail_relative, null);
		listView = (ListView) v.findViewById(R.id.relative_videos_list);
		// Read before the task is started, since the task is given this fragment.
		this.video = (Video) getArguments().getSerializable(ConstantKey.INTENT_VIDEO);
		adapter = new ClipListAdapter<Video>(getContext(), videos);
		listView.setAdapter(adapter);
		new VideoRelatedTask(this).execute();
		return v;
	}
}
