/*
 * Builds the home screen from two vertical layouts: a row of slide cells, and a titled section of
 * channel cells for each channel category. onCreateView inflates the screen, shows the host
 * activity's progress and starts two HomeDataTask runs, one given the slides layout and one the
 * channels layout. showSlides and showHomeChannels rebuild those layouts from slideShows and from
 * the application's home channels. Every cell is made by addCell, and a tap goes through openSlide
 * or openChanel to a detail activity.
 */
package vn.com.mimenix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.ChanelCategory;
import vn.com.mimenix.objects.SlideShow;
import vn.com.mimenix.objects.Video;
import vn.com.mimenix.unitv.ChanelDetailActivity;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.HomeActivity;
import vn.com.mimenix.unitv.MainApplication;
import vn.com.mimenix.unitv.R;
import vn.com.mimenix.unitv.VideoDetailActivity;

public class HomeFragment extends BaseFragment {

	/**
	 * Read by showSlides, and without an access modifier, so code in the same package can fill or
	 * replace it; a null list leaves the slides layout empty.
	 */
	ArrayList<SlideShow<?>> slideShows = new ArrayList<SlideShow<?>>();
	private LinearLayout slidesLayout;
	private LinearLayout chanelsLayout;

	public HomeFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		slidesLayout = (LinearLayout) view.findViewById(R.id.home_slides);
		chanelsLayout = (LinearLayout) view.findViewById(R.id.home_chanels);

		((HomeActivity) activity).showProgress(null, true);
		// The cast above assumes the host is a HomeActivity. The slides task gets the argument 2
		// and the channels task gets 0, and each is handed only its own target layout.
		new HomeDataTask(this, inflater, slidesLayout).execute(2);
		new HomeDataTask(this, inflater, chanelsLayout).execute(0);
		return view;
	}

	// a cell per slide: its picture and title; a tap opens the channel or the video
	final void showSlides(LayoutInflater inflater, LinearLayout layout) {
		// The layout is cleared first, so a repeated call replaces the cells instead of adding to
		// them; this also happens when the list is null.
		layout.removeAllViews();
		if (slideShows == null)
			return;
		for (final SlideShow<?> slide : slideShows) {
			addCell(inflater, layout, slide.title, slide.thumb_url, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openSlide(slide);
				}
			});
		}
	}

	// for each channel category in order: its title and its home channels
	final void showHomeChannels(LayoutInflater inflater, LinearLayout layout) {
		layout.removeAllViews();
		MainApplication application = MainApplication.getInstance();
		ArrayList<Chanel[]> homeChanels = application.homeChanels;
		ArrayList<ChanelCategory> categories = application.listObjectChanelCategories;
		if (homeChanels == null)
			return;
		// Categories and channel arrays are paired by index, and the loop stops at the shorter
		// list: with 3 categories and 2 arrays, only two sections are built.
		for (int i = 0; i < categories.size() && i < homeChanels.size(); i++) {
			final ChanelCategory category = categories.get(i);
			View section = inflater.inflate(R.layout.home_grid, layout, false);
			TextView sectionTitle = (TextView) section.findViewById(R.id.home_grid_title);
			LinearLayout items = (LinearLayout) section.findViewById(R.id.home_grid_items);
			sectionTitle.setText(category.title);
			for (final Chanel chanel : homeChanels.get(i)) {
				addCell(inflater, items, chanel.title, chanel.thumb_url, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The channel opens with the id of the category whose section holds it,
						// not with the channel's own category_id.
						openChanel(chanel, category.id);
					}
				});
			}
			layout.addView(section);
		}
	}

	// a cell of the home screen: picture and title, opening its item on a tap
	private void addCell(LayoutInflater inflater, LinearLayout layout, String title, String thumbUrl,
			View.OnClickListener click) {
		View cell = inflater.inflate(R.layout.grid_chanel, layout, false);
		((TextView) cell.findViewById(R.id.grid_chanel_title)).setText(title);
		ImageLoader.getInstance().displayImage(thumbUrl, (ImageView) cell.findViewById(R.id.grid_chanel_thumb));
		cell.setOnClickListener(click);
		layout.addView(cell);
	}

	private void openSlide(SlideShow<?> slide) {
		// The type string (compared ignoring case) and the object's class must both match; any
		// other slide does nothing when tapped.
		if ("channel".equalsIgnoreCase(slide.type) && slide.object instanceof Chanel) {
			Chanel chanel = (Chanel) slide.object;
			// The parse needs category_id to hold a decimal integer, so "12" opens with category
			// 12.
			openChanel(chanel, Integer.parseInt(chanel.category_id));
		} else if ("vod".equalsIgnoreCase(slide.type) && slide.object instanceof Video) {
			Intent intent = new Intent(getContext(), VideoDetailActivity.class);
			intent.putExtra(ConstantKey.INTENT_VIDEO, (Video) slide.object);
			startActivity(intent);
		}
	}

	private void openChanel(Chanel chanel, int categoryId) {
		Intent intent = new Intent(getContext(), ChanelDetailActivity.class);
		intent.putExtra(ConstantKey.INTENT_CHANEL, chanel);
		intent.putExtra(ConstantKey.INTENT_CHANEL_CATID, categoryId);
		startActivity(intent);
	}
}
