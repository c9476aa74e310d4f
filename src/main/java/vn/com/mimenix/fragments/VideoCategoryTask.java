/*
 * Loads a page of videos for the category in the fragment's arguments into VideoCategoryFragment.
 * Unlike the page task, this one merges the server response into fragment.videos on the background
 * thread. onPostExecute only refreshes the adapter, hides the footer shown in onPreExecute and
 * sets moreAvailable to true regardless of the result.
 */
package vn.com.mimenix.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.objects.VODCategory;
import vn.com.mimenix.objects.Video;
import vn.com.mimenix.unitv.ConstantKey;

final class VideoCategoryTask extends AsyncTask<Void, Void, ArrayList<Video>> {
    final VideoCategoryFragment fragment;

    public VideoCategoryTask(VideoCategoryFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    protected ArrayList<Video> loadVideos(Void... params)
    {
        VODCategory videocategory = (VODCategory)fragment.getArguments().getSerializable(ConstantKey.INTENT_VIDEO_CATEGORY);
        // Paging works as in the other category task: the offset equals the number of videos
        // already held and the page size is 7. On failure the existing list is returned as it was.
        JsonVega jsonvega = new JsonVega(ClientServer.list_vod_category_new_byId(videocategory.id, fragment.videos.size(), 7));
        if(jsonvega.isSuccess())
            fragment.videos = jsonvega.to(Video.class, fragment.videos);
        return fragment.videos;
    }

    protected void showVideos(ArrayList<Video> videos)
    {
        fragment.adapter.notifyDataSetChanged();
        fragment.moreAvailable = true;
        fragment.footerView.setVisibility(View.GONE);
    }

    protected ArrayList<Video> doInBackground(Void... params)
    {
        return loadVideos(params);
    }

    protected void onPostExecute(ArrayList<Video> videos)
    {
        showVideos(videos);
    }

    protected void onPreExecute()
    {
        fragment.footerView.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
