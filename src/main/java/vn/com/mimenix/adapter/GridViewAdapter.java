/*
 * Fills each grid_chanel cell with a Chanel's title and its thumbnail, which the shared
 * ImageLoader loads asynchronously; ItemListAdapter handles inflating and recycling.
 */
package vn.com.mimenix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.unitv.R;

public class GridViewAdapter<T> extends ItemListAdapter<T> {

	public GridViewAdapter(Context context, ArrayList<T> items) {
		super(context, items, R.layout.grid_chanel);
	}

	@Override
	void show(View row, T item) {
		// Every item must be a Chanel whatever T is, or this cast throws.
		Chanel chanel = (Chanel) item;
		((TextView) row.findViewById(R.id.grid_chanel_title)).setText(chanel.title);
		ImageLoader.getInstance().displayImage(chanel.thumb_url, (ImageView) row.findViewById(R.id.grid_chanel_thumb));
	}
}
