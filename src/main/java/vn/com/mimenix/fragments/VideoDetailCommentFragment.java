/*
 * Shows a video's comments and lets a logged-in user post a new one. onCreateView reads the Video
 * from the arguments and starts a VideoCommentTask. The comment button opens a dialog only when
 * MainApplication holds an account. A non-blank entry is sent as an analytics event and posted by
 * SilentTask. On success SilentTask starts a new VideoCommentTask and sets a new
 * CommentListAdapter over the comment list.
 */
package vn.com.mimenix.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;

import vn.com.mimenix.adapter.CommentListAdapter;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.CommentEntry;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.objects.Video;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.MainApplication;
import vn.com.mimenix.unitv.R;
import vn.com.mimenix.unitv.VideoDetailActivity;

public class VideoDetailCommentFragment extends BaseFragment {
	/**
	 * Holds the fragment most recently made by getNewInstance; each call replaces it.
	 */
	private static VideoDetailCommentFragment instance = null;
	/**
	 * Set in onAttach by casting the host, so attaching to any host other than a
	 * VideoDetailActivity throws ClassCastException.
	 */
	VideoDetailActivity activity;
	ArrayList<CommentEntry> comments = new ArrayList<CommentEntry>();
	Video video;
	ListView commentList;
	ProgressBar progressBar;
	protected Tracker tracker;
	protected static final int DIALOG_LOGIN = 1;

	public static VideoDetailCommentFragment getNewInstance() {
		instance = new VideoDetailCommentFragment();
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.video = (Video) getArguments().getSerializable(ConstantKey.INTENT_VIDEO);

		View rootView = inflater.inflate(R.layout.fragment_video_detail_comment, container, false);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		commentList = (ListView) rootView.findViewById(R.id.comment_list);
		rootView.findViewById(R.id.commentButton).setOnClickListener(commentClickListener);

		new VideoCommentTask(this).execute(0);
		return rootView;
	}

	OnClickListener commentClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Only a logged-in user can comment
			if (MainApplication.getInstance().getAccount() != null) {
				showCommentDialog();
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (VideoDetailActivity) activity;
	};

	public void trackEvent(String category, String action, String label, long value) {
		// Both tracking methods share this lazy setup: the first call binds EasyTracker to the
		// host activity and caches the tracker, and later calls reuse it.
		if (tracker == null) {
			EasyTracker.getInstance().setContext(activity);
			tracker = EasyTracker.getTracker();
		}
		tracker.sendEvent(category, action, label, value);

	}

	public void trackPageView(String view) {
		if (tracker == null) {
			EasyTracker.getInstance().setContext(activity);
			tracker = EasyTracker.getTracker();
		}
		tracker.sendView(view);
	}

	// add comment dialog
	final void showCommentDialog() {

		FrameLayout container = new FrameLayout(activity);
		final EditText text = new EditText(activity);
		text.setGravity(Gravity.CENTER);
		container.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		Builder builder = new AlertDialog.Builder(activity);
		builder.setView(container);
		builder.setTitle(getString(R.string.comment_dialog_title));
		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.comment_dialog_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				String comment = text.getText().toString();
				// Whitespace-only text is dropped: "   " trims to length 0, so no event is sent
				// and no task is started.
				if (comment != null && comment.trim().length() != 0) {
					SilentTask task = new SilentTask(VideoDetailCommentFragment.this);
					task.comment = comment;
					// The video id is sent as the event's numeric value.
					trackEvent("Select item", getString(R.string.Comment), comment, video.id);
					task.execute(SilentTask.TASK_ADD_COMMENT);
				}
			}
		});
		builder.setNegativeButton(getString(R.string.comment_dialog_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public static class SilentTask extends AsyncTask<Object, Integer, JsonVega> {
		/**
		 * Codes that doInBackground stores in taskType; the request does not depend on them, since
		 * every run calls the add-comment endpoint.
		 */
		public final static int TASK_NONE = -1;
		public final static int TASK_FAVORITE = 0;
		public final static int TASK_SHARE = 1;
		public final static int TASK_BUY_WATCH = 2;
		public final static int TASK_ADD_COMMENT = 3;
		public final static int TASK_SUBSCRIBE = 4;
		public final static int TASK_BUY_DOWNLOAD = 4;
		final VideoDetailCommentFragment fragment;
		private Integer taskType = TASK_NONE;
		String comment = null;

		public SilentTask(VideoDetailCommentFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (fragment.progressBar.getVisibility() != View.VISIBLE)
				fragment.progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected JsonVega doInBackground(Object... params) {
			// Accepts either an Integer code or a Pair of code and comment; a String in the Pair
			// replaces the comment field, while an Integer leaves the comment set from the dialog.
			Object input = params[0];
			if (input instanceof Integer) {
				taskType = (Integer) input;
			} else if (input instanceof Pair<?, ?>) {
				Pair<?, ?> pair = (Pair<?, ?>) input;
				if (pair.first instanceof Integer) {
					taskType = (Integer) pair.first;
				}
				if (pair.second instanceof String) {
					comment = (String) pair.second;
				}
			}
			// Whatever the input, the request posts the current comment for the fragment's video.
			return new JsonVega(ClientServer.getUrlVideosAddComment(fragment.video.id, comment));
		}

		@Override
		protected void onPostExecute(JsonVega result) {
			super.onPostExecute(result);
			if (fragment.progressBar.getVisibility() != View.GONE)
				fragment.progressBar.setVisibility(View.GONE);
			// On failure only the progress bar is hidden; no message is shown.
			if (result.isSuccess()) {
				Toast.makeText(fragment.activity, R.string.toast_task_success, Toast.LENGTH_LONG).show();
				// reload comments
				new VideoCommentTask(fragment).execute();
				// The new adapter is set right away, before the reload started just above has
				// finished.
				CommentListAdapter adapter = new CommentListAdapter(fragment.activity, fragment.comments);
				fragment.commentList.setAdapter(adapter);
			}

		}
	}
}
