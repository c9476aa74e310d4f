/*
 * Base for the package's list adapters: it holds a list, inflates a row with the layout that
 * layoutOf picks, and leaves filling the row to the subclass's show. The list is held by
 * reference, so changes made to it appear after notifyDataSetChanged.
 */
package vn.com.mimenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

abstract class ItemListAdapter<T> extends BaseAdapter {

	final Context context;
	private final LayoutInflater inflater;
	private final List<T> items;
	private final int layout;

	ItemListAdapter(Context context, List<T> items, int layout) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = getItem(position);
		// A recycled view is reused as it is. A subclass with several layouts must also report
		// view types, so the recycled view matches what layoutOf would inflate.
		View row = convertView != null ? convertView : inflater.inflate(layoutOf(item), parent, false);
		show(row, item);
		return row;
	}

	int layoutOf(T item) {
		return layout;
	}

	abstract void show(View row, T item);
}
