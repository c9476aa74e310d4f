/*
 * Fills each comment_item row with the commenter's name, the comment text and its date_time
 * string, using ItemListAdapter for row creation and recycling.
 */
package vn.com.mimenix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.common.util.StringUtil;
import vn.com.mimenix.objects.CommentEntry;
import vn.com.mimenix.unitv.R;

public class CommentListAdapter extends ItemListAdapter<CommentEntry> {

	public CommentListAdapter(Context context, ArrayList<CommentEntry> comments) {
		super(context, comments, R.layout.comment_item);
	}

	@Override
	void show(View row, CommentEntry comment) {
		// A null or empty display_name falls back to msisdn; for example, display_name "" shows
		// the msisdn instead.
		String name = StringUtil.isEmplty(comment.display_name) ? comment.msisdn : comment.display_name;
		((TextView) row.findViewById(R.id.comment_item_name)).setText(name);
		((TextView) row.findViewById(R.id.comment_item_content)).setText(comment.content);
		((TextView) row.findViewById(R.id.comment_item_time)).setText(comment.date_time);
	}
}
