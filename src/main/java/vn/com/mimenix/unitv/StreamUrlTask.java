/*
 * Fetches a video's streaming details off the UI thread, then decides on the UI thread whether to
 * play it. The background step replaces the activity's video with the parsed server response, and
 * the post-execute step reads that replaced object.
 */
package vn.com.mimenix.unitv;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.objects.Video;

final class StreamUrlTask extends AsyncTask<Void, Void, Void> {
    final VideoDetailActivity activity;

    StreamUrlTask(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return fetchStreamUrl(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onStreamFetched(result);
    }

    protected Void fetchStreamUrl(Void... params) {
        JsonVega json = new JsonVega(ClientServer.get_vod_streaming_url(activity.video.id));
        // Overwrites the video whose id was just sent, so onStreamFetched sees the server's
        // fields.
        activity.video = json.to(Video.class);
        return null;
    }

    protected void onStreamFetched(Void result) {
        // Zero starts playback; any other value shows an empty toast and opens package
        // registration.
        if (activity.video.play_expired_time == 0) {
            activity.startPlayback();
        } else {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, PackageRegisterActivity.class));
        }
        super.onPostExecute(result);
    }
}
