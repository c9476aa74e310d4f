/*
 * Fills each clip_item row with a Video's title, its view count formatted through the
 * clip_item_view_count string resource, and its thumbnail, which the shared ImageLoader loads into
 * the row's image view. Row creation and recycling come from ItemListAdapter.
 */
package vn.com.mimenix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import vn.com.mimenix.objects.Video;
import vn.com.mimenix.unitv.R;

public class ClipListAdapter<T> extends ItemListAdapter<T> {

	public ClipListAdapter(Context context, ArrayList<T> items) {
		super(context, items, R.layout.clip_item);
	}

	@Override
	void show(View row, T item) {
		// Whatever T is, every item must be a Video; any other type throws ClassCastException when
		// its row is shown.
		Video video = (Video) item;
		((TextView) row.findViewById(R.id.clip_item_title)).setText(video.title);
		((TextView) row.findViewById(R.id.clip_item_view_count)).setText(context.getString(R.string.clip_item_view_count, video.view_count));
		ImageLoader.getInstance().displayImage(video.thumb_url, (ImageView) row.findViewById(R.id.clip_item_thumb));
	}
}
