/*
 * Shows the menu as two kinds of rows: separators showing only a label, and items showing a label
 * plus an icon that ImageLoader loads. The view type, layoutOf and show all branch on
 * MenuItem.SEPARATOR, so each row is inflated and filled with the matching layout.
 */
package vn.com.mimenix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import vn.com.mimenix.objects.MenuItem;
import vn.com.mimenix.unitv.R;

public class MenuItemAdapter extends ItemListAdapter<MenuItem> {

	public MenuItemAdapter(Context context, ArrayList<MenuItem> items) {
		super(context, items, R.layout.menu_list_item);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Separators are type 1 and other items type 0, so ListView only recycles a row into an
		// item of the same type, keeping it consistent with layoutOf.
		return getItem(position).type == MenuItem.SEPARATOR ? 1 : 0;
	}

	@Override
	int layoutOf(MenuItem item) {
		// Without this override, separators would get menu_list_item and lack
		// menu_separator_label.
		return item.type == MenuItem.SEPARATOR ? R.layout.menu_list_item_separator : super.layoutOf(item);
	}

	@Override
	void show(View row, MenuItem item) {
		if (item.type == MenuItem.SEPARATOR) {
			((TextView) row.findViewById(R.id.menu_separator_label)).setText(item.label);
		} else {
			((TextView) row.findViewById(R.id.menu_item_label)).setText(item.label);
			ImageLoader.getInstance().displayImage(item.icon, (ImageView) row.findViewById(R.id.menu_item_icon));
		}
	}
}
