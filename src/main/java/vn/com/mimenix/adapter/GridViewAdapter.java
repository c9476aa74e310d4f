package vn.com.mimenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.unitv.R;

/**
 * The channel grid cells: picture and title of each element.
 */
public class GridViewAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<T> items;

	public GridViewAdapter(Context context, ArrayList<T> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_chanel, parent, false);
			holder = new ViewHolder();
			holder.thumb = (ImageView) convertView.findViewById(R.id.grid_chanel_thumb);
			holder.title = (TextView) convertView.findViewById(R.id.grid_chanel_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		T item = getItem(position);
		if (item instanceof Chanel) {
			Chanel chanel = (Chanel) item;
			holder.title.setText(chanel.title);
			ImageLoader.getInstance().displayImage(chanel.thumb_url, holder.thumb);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView thumb;
		TextView title;
	}
}
