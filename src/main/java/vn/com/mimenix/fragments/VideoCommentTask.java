/*
 * Loads the comments of the video shown in VideoDetailCommentFragment and binds them to its list.
 * onPreExecute shows the progress bar and doInBackground requests the comments off the UI thread.
 * showComments then hides the bar and attaches a new CommentListAdapter.
 */
package vn.com.mimenix.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import vn.com.mimenix.adapter.CommentListAdapter;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.CommentEntry;
import vn.com.mimenix.objects.JsonVega;

class VideoCommentTask extends AsyncTask<Integer, Void, JsonVega> {
    final VideoDetailCommentFragment fragment;

    protected JsonVega fetchComments(Integer... params)
    {
        // Requests the first 50 comments, at offset 0 with a count of 50.
        return new JsonVega(ClientServer.getUrlVideosListComment(fragment.video.id, 0, 50));
    }

    protected void showComments(JsonVega jsonvega)
    {
        super.onPostExecute(jsonvega);
        if(jsonvega.isSuccess())
        {
            // On success the previous comments are replaced rather than appended to; on failure
            // the old list stays.
            fragment.comments = new ArrayList();
            fragment.comments = jsonvega.to(CommentEntry.class, fragment.comments);
        }
        if(fragment.progressBar.getVisibility() != View.GONE)
            fragment.progressBar.setVisibility(View.GONE);
        // A new adapter is set on every result, failures included, built from whatever
        // fragment.comments then holds.
        fragment.commentList.setAdapter(new CommentListAdapter(fragment.activity, fragment.comments));
    }

    protected JsonVega doInBackground(Integer... params)
    {
        return fetchComments(params);
    }

    protected void onPostExecute(JsonVega jsonvega)
    {
        showComments(jsonvega);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        if(fragment.progressBar.getVisibility() != View.VISIBLE)
            fragment.progressBar.setVisibility(View.VISIBLE);
    }

    VideoCommentTask(VideoDetailCommentFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
