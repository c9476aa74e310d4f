package vn.com.mimenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.common.util.StringUtil;
import vn.com.mimenix.objects.CommentEntry;
import vn.com.mimenix.unitv.R;

/**
 * The comment rows of a video: who wrote it (display name, else phone
 * number), the text and the time.
 */
public class CommentListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<CommentEntry> comments;

	public CommentListAdapter(Context context, ArrayList<CommentEntry> comments) {
		this.inflater = LayoutInflater.from(context);
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public CommentEntry getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.comment_item_name);
			holder.content = (TextView) convertView.findViewById(R.id.comment_item_content);
			holder.time = (TextView) convertView.findViewById(R.id.comment_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CommentEntry comment = getItem(position);
		String name = StringUtil.isEmplty(comment.display_name) ? comment.msisdn : comment.display_name;
		holder.name.setText(name);
		holder.content.setText(comment.content);
		holder.time.setText(comment.date_time);
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView content;
		TextView time;
	}
}
