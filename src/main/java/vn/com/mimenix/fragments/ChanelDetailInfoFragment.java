/*
 * Shows one channel, passed as the serializable INTENT_CHANEL argument, with its title,
 * description and thumbnail, plus a follow button. The button's look and listener come from the
 * channel's followed flag. A click starts ChanelFavoriteToggleTask with true to follow or false to
 * unfollow.
 */
package vn.com.mimenix.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vn.com.mimenix.customview.ProgressDialogFragment;
import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.R;

public class ChanelDetailInfoFragment extends BaseFragment {

	private ImageView thumbView;
	private TextView titleView;
	private TextView descriptionView;
	private Button followButton;
	Chanel chanel;
	ProgressDialogFragment progressDialog;

	/**
	 * Sets no arguments, so the caller must add INTENT_CHANEL before the view is created, because
	 * onCreateView reads getArguments() without a null check.
	 */
	public static ChanelDetailInfoFragment getNewInstance() {
		ChanelDetailInfoFragment fragment = new ChanelDetailInfoFragment();

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		chanel = (Chanel) getArguments().getSerializable(ConstantKey.INTENT_CHANEL);
		View view = inflater
				.inflate(R.layout.fragment_chanel_detail_info, null);
		titleView = (TextView) view.findViewById(R.id.chanel_detail_header_title);
		descriptionView = (TextView) view.findViewById(R.id.chanel_detail_description);
		thumbView = (ImageView) view.findViewById(R.id.chanel_detail_header_image);
		followButton = (Button) view.findViewById(R.id.chanel_button_follow);

		showChanelInfo();
		
		updateFollowButton(chanel.followed);
		
		return view;
	}

	/**
	 * Fields stay at their layout defaults when the argument held no channel.
	 */
	private void showChanelInfo() {
		if(chanel != null){
			titleView.setText(chanel.title);
			descriptionView.setText(chanel.description);
			
			// Universal Image Loader fetches the image asynchronously and fills thumbView when it
			// is ready.
			ImageLoader.getInstance().displayImage(chanel.thumb_url, thumbView);
			
		}
	}
	
	/**
	 * Used while the channel is not followed; passes true so the task follows it.
	 */
	private OnClickListener followClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			new ChanelFavoriteToggleTask(ChanelDetailInfoFragment.this).execute(true);
		}
	};
	
	/**
	 * Used while the channel is followed; passes false so the task unfollows it.
	 */
	private OnClickListener unfollowClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			new ChanelFavoriteToggleTask(ChanelDetailInfoFragment.this).execute(false);
		}
	};
	
	/**
	 * Swaps icon, label and listener together, so the button always offers the opposite of the
	 * current state.
	 */
	void updateFollowButton(Boolean followed){
		if(followed){
			Drawable icon = getContext().getResources().getDrawable(R.drawable.rm_but);
	        // setCompoundDrawables draws using the drawable's own bounds, so without this 32x32
	        // box the icon would not appear.
	        icon.setBounds(0, 0, 32, 32);
	        followButton.setCompoundDrawables(icon, null, null, null);
			followButton.setText(R.string.chanel_button_unfollow_text);
			followButton.setOnClickListener(unfollowClickListener);
		}else{
			Drawable icon = getContext().getResources().getDrawable(R.drawable.fl_but);
	        icon.setBounds(0, 0, 32, 32);
	        followButton.setCompoundDrawables(icon, null, null, null);
			followButton.setText(R.string.chanel_button_follow_text);
			followButton.setOnClickListener(followClickListener);
			
		}
	}
}
