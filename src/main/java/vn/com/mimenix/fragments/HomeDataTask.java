/*
 * Loads home-screen data off the UI thread and hands it to HomeFragment and the MainApplication
 * singleton. The type codes passed to execute pick the request in loadHomeData. They are kept in
 * types so that applyHomeData, on the UI thread, knows which parser to cast the result to. At the
 * end the activity's progress indicator is hidden, provided the activity is still set.
 */
package vn.com.mimenix.fragments;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonHomeChanel;
import vn.com.mimenix.objects.JsonSlideShow;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.unitv.HomeActivity;
import vn.com.mimenix.unitv.MainApplication;

final class HomeDataTask extends AsyncTask<Integer, Void, JsonVega> {
    /**
     * Codes given to execute, saved by loadHomeData for applyHomeData; stays null until
     * doInBackground has run.
     */
    private Integer[] types;
    final HomeFragment fragment;
    private LayoutInflater inflater;
    private LinearLayout layout;

    // Type 0 loads the home channels, type 2 the slide show.
    protected JsonVega loadHomeData(Integer... params)
    {
        // Default result for codes other than 0 or 2; when several recognised codes are passed,
        // only the last one's result is returned.
        JsonVega jsonvega = new JsonVega();
        for(Integer type : params)
        {
            int l = type.intValue();
            if(l == 0)
                jsonvega = new JsonHomeChanel(ClientServer.getUrlGetChanelHome(0, 6));
            else
            if(l == 2)
                jsonvega = new JsonSlideShow(ClientServer.list_slide_show());
        }

        types = params;
        return jsonvega;
    }

    protected void applyHomeData(JsonVega jsonvega)
    {
        int i = types.length;
        for(int j = 0; j < i; j++)
        {
            int k = types[j].intValue();
            if(k == 0)
            {
                if(jsonvega.isSuccess())
                {
                    MainApplication.getInstance().homeChanels = ((JsonHomeChanel)jsonvega).parser();
                    fragment.showHomeChannels(inflater, layout);
                }
            } else
            if(k == 2 && jsonvega.isSuccess())
            {
                fragment.slideShows = ((JsonSlideShow)jsonvega).parser();
                MainApplication.getInstance().slideShowImages = fragment.slideShows;
                fragment.showSlides(inflater, layout);
            }
        }

        // Runs even when the request failed, so the progress indicator is cleared either way.
        if(fragment.activity != null)
            ((HomeActivity)fragment.activity).showProgress(null, false);
    }

    protected JsonVega doInBackground(Integer... params)
    {
        return loadHomeData(params);
    }

    protected void onPostExecute(JsonVega jsonvega)
    {
        applyHomeData(jsonvega);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    public HomeDataTask(HomeFragment fragment, LayoutInflater inflater, LinearLayout layout)
    {
        super();
        this.fragment = fragment;
        this.inflater = inflater;
        this.layout = layout;
    }
}
