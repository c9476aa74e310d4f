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

import vn.com.mimenix.objects.MenuItem;
import vn.com.mimenix.unitv.R;

/**
 * The rows of the side menu: separators are section titles, the other items
 * show their icon (a URL or "drawable://id") and label.
 */
public class MenuItemAdapter extends BaseAdapter {

	private static final int VIEW_TYPE_ITEM = 0;
	private static final int VIEW_TYPE_SEPARATOR = 1;

	private LayoutInflater inflater;
	private ArrayList<MenuItem> items;

	public MenuItemAdapter(Context context, ArrayList<MenuItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public MenuItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type == MenuItem.SEPARATOR ? VIEW_TYPE_SEPARATOR : VIEW_TYPE_ITEM;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItem(position).type != MenuItem.SEPARATOR;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItem item = getItem(position);
		if (getItemViewType(position) == VIEW_TYPE_SEPARATOR) {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.menu_list_item_separator, parent, false);
			TextView label = (TextView) convertView.findViewById(R.id.menu_separator_label);
			label.setText(item.label);
			return convertView;
		}

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menu_list_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.menu_item_icon);
			holder.label = (TextView) convertView.findViewById(R.id.menu_item_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.label.setText(item.label);
		ImageLoader.getInstance().displayImage(item.icon, holder.icon);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView label;
	}
}
