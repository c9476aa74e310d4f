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

import vn.com.mimenix.objects.Video;
import vn.com.mimenix.unitv.R;

/**
 * The video rows: picture, title and view count of each element.
 */
public class ClipListAdapter<T> extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<T> items;

	public ClipListAdapter(Context context, ArrayList<T> items) {
		this.context = context;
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
			convertView = inflater.inflate(R.layout.clip_item, parent, false);
			holder = new ViewHolder();
			holder.thumb = (ImageView) convertView.findViewById(R.id.clip_item_thumb);
			holder.title = (TextView) convertView.findViewById(R.id.clip_item_title);
			holder.viewCount = (TextView) convertView.findViewById(R.id.clip_item_view_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		T item = getItem(position);
		if (item instanceof Video) {
			Video video = (Video) item;
			holder.title.setText(video.title);
			holder.viewCount.setText(context.getString(R.string.clip_item_view_count, video.view_count));
			ImageLoader.getInstance().displayImage(video.thumb_url, holder.thumb);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView thumb;
		TextView title;
		TextView viewCount;
	}
}
