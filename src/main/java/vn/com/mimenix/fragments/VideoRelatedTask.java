/*
 * Fetches the next page of videos related to the video in VideoDetailRelativeFragment and
 * refreshes the fragment's adapter. The request offset is the size of fragment.videos and the page
 * size is 7, so 7 held videos ask for the second page.
 */
package vn.com.mimenix.fragments;

import android.os.AsyncTask;

import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.objects.Video;

final class VideoRelatedTask extends AsyncTask<Void, Void, JsonVega> {
    final VideoDetailRelativeFragment fragment;

    protected JsonVega fetchRelated(Void... params)
    {
        JsonVega jsonvega = new JsonVega(ClientServer.list_vod_relatived(fragment.video.id, fragment.videos.size(), 7));
        return jsonvega;
    }

    protected void showRelated(JsonVega jsonvega)
    {
        if(jsonvega.isSuccess())
            jsonvega.to(Video.class, fragment.videos);
        fragment.adapter.notifyDataSetChanged();
        super.onPostExecute(jsonvega);
    }

    protected JsonVega doInBackground(Void... params)
    {
        return fetchRelated(params);
    }

    protected void onPostExecute(JsonVega jsonvega)
    {
        showRelated(jsonvega);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    VideoRelatedTask(VideoDetailRelativeFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
