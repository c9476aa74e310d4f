/*
 * Builds a push notification for one video or channel. The item's details are fetched by id in the
 * background, then a notification is posted on the UI thread with the given message text. Its
 * intent opens SplashActivity and carries the item, which SplashHandler passes on to HomeActivity.
 */
package vn.com.mimenix.unitv;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.objects.Video;

final class ContentLoadTask extends AsyncTask<Integer, Void, Void> {
    final GCMIntentService service;
    private Context context;
    private Video video;
    private Chanel channel;
    private String message;

    public ContentLoadTask(GCMIntentService service, Context context, String message) {
        super();
        this.service = service;
        this.context = context;
        this.message = message;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        // params[0] is the item id and params[1] its kind: 1 for video, 2 for channel. With fewer
        // than two values or any other kind, nothing is fetched and no notification is posted.
        if (params.length > 1) {
            int targetId = params[0];
            if (params[1] == 1) {
                JsonVega json = new JsonVega(ClientServer.getUrlVideosInfo(targetId));
                video = json.to(Video.class);
            } else if (params[1] == 2) {
                JsonVega json = new JsonVega(ClientServer.getUrlChanelInfo(targetId));
                channel = json.to(Chanel.class);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        navigateNext(result);
    }

    protected void navigateNext(Void result) {
        // At most one of video and channel is set, because doInBackground takes exactly one
        // branch; if the fetch produced nothing, no notification appears.
        if (video != null) {
            Intent notificationIntent = new Intent(context, SplashActivity.class);
            notificationIntent.putExtra(ConstantKey.INTENT_VIDEO, video);
            GCMIntentService.generateNotification(context, message, notificationIntent);
        } else if (channel != null) {
            Intent notificationIntent = new Intent(context, SplashActivity.class);
            // The channel's category id is held as a string, so it is parsed to an int here;
            // SplashHandler reads it with getIntExtra.
            notificationIntent.putExtra(ConstantKey.INTENT_CHANEL_CATID, Integer.parseInt(channel.category_id));
            notificationIntent.putExtra(ConstantKey.INTENT_CHANEL, channel);
            GCMIntentService.generateNotification(context, message, notificationIntent);
        }
        super.onPostExecute(result);
    }

}
