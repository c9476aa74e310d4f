/*
 * Loads the channel and video category lists from the server on a background thread and stores
 * them in fields of the MainApplication singleton, then tells the splash screen to move on. Each
 * Integer argument picks one list, and StartupTask passes both. A failed or empty response opens
 * the activity's exit dialog, but the task still returns true and still sends the delayed message.
 */
package vn.com.mimenix.unitv;

import android.os.AsyncTask;

import java.util.ArrayList;

import vn.com.mimenix.objects.ChanelCategory;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.objects.VODCategory;

final class CategoryLoadTask extends AsyncTask<Integer, Void, Boolean> {
    final SplashActivity activity;

    CategoryLoadTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        MainApplication application = MainApplication.getInstance();
        // Codes are handled in the order given, so the channel list loads before the video list;
        // codes other than the two constants are skipped.
        for (int type : params) {
            if (type == SplashActivity.GET_CHANEL) {
                // The list is cleared before the request, so a failed response leaves an empty
                // channel list, not the previous one.
                application.listObjectChanelCategories = new ArrayList<ChanelCategory>();
                JsonVega json = new JsonVega(ClientServer.list_chanel_category());
                if (json.isSuccess()) {
                    application.listObjectChanelCategories = json.to(ChanelCategory.class, application.listObjectChanelCategories);
                    if (application.listObjectChanelCategories.size() == 0) {
                        activity.showExitDialog();
                    }
                } else {
                    activity.showExitDialog();
                }

            } else if (type == SplashActivity.GET_VIDEO) {
                JsonVega json = new JsonVega(ClientServer.list_vod_category());
                if (json.isSuccess()) {
                    // Unlike the channel branch, the list is replaced only on success, so a failed
                    // request leaves the earlier video list in place.
                    application.listObjectVideoCategories = new ArrayList<VODCategory>();
                    application.listObjectVideoCategories = json.to(VODCategory.class, application.listObjectVideoCategories);
                    if (application.listObjectVideoCategories.size() == 0) {
                        activity.showExitDialog();
                    }
                } else {
                    activity.showExitDialog();
                }
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        notifyLoaded(result);
    }

    protected void notifyLoaded(Boolean result) {
        // Sent after a 500 ms delay whatever the result; SplashHandler reads GET_CHANEL as the
        // signal to open HomeActivity.
        activity.splashHandler.sendEmptyMessageDelayed(SplashActivity.GET_CHANEL, 500);
        super.onPostExecute(result);
    }

}
