/*
 * Fetches the next page of videos for the category passed in the fragment's arguments and appends
 * it to VideoCategoryPageFragment's list. While a request runs, the footer is visible and
 * moreAvailable is false. Afterwards the footer is hidden and moreAvailable is recomputed from the
 * server's total.
 */
package vn.com.mimenix.fragments;

import android.os.AsyncTask;
import android.view.View;

import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.objects.VODCategory;
import vn.com.mimenix.objects.Video;
import vn.com.mimenix.unitv.ConstantKey;

final class VideoCategoryPageTask extends AsyncTask<Void, Void, JsonVega> {
    final VideoCategoryPageFragment fragment;

    VideoCategoryPageTask(VideoCategoryPageFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    protected JsonVega fetchVideos(Void... params)
    {
        VODCategory videocategory = (VODCategory)fragment.getArguments().getSerializable(ConstantKey.INTENT_VIDEO_CATEGORY);
        // The offset is the count already loaded and the page size is 7, so with 14 videos held
        // the request asks for items from 14 onward.
        return new JsonVega(ClientServer.list_vod_category_new_byId(videocategory.id, fragment.videos.size(), 7));
    }

    protected void applyVideos(JsonVega jsonvega)
    {
        if(jsonvega.isSuccess())
        {
            fragment.videos = jsonvega.to(Video.class, fragment.videos);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.footerView.setVisibility(View.GONE);
        // Computed even after a failed request; for example, 14 loaded of 20 found gives true, and
        // 20 of 20 gives false.
        fragment.moreAvailable = fragment.videos.size() < jsonvega.getTotalFound();
    }

    protected JsonVega doInBackground(Void... params)
    {
        return fetchVideos(params);
    }

    protected void onPostExecute(JsonVega jsonvega)
    {
        applyVideos(jsonvega);
    }

    protected void onPreExecute()
    {
        fragment.footerView.setVisibility(View.VISIBLE);
        fragment.moreAvailable = false;
        super.onPreExecute();
    }
}
