/*
 * Fetches up to nine channels of a category to list as related channels in
 * ChanelDetailRelativeFragment. The category id comes from the fragment's arguments, or 0 if it is
 * absent, and the current list size is passed along. On success the result is handed the
 * fragment's list, and then the adapter is told to redraw.
 */
package vn.com.mimenix.fragments;

import android.os.AsyncTask;

import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.unitv.ConstantKey;

final class ChanelRelativeLoadTask extends AsyncTask<Void, Void, JsonVega>{
    final ChanelDetailRelativeFragment fragment;
    
    ChanelRelativeLoadTask(ChanelDetailRelativeFragment fragment){
        super();
        this.fragment = fragment;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    @Override
    protected JsonVega doInBackground(Void... params) {

        int cattype = fragment.getArguments().getInt(ConstantKey.INTENT_CHANEL_CATID, 0);       
        JsonVega result = (new JsonVega(ClientServer.list_chanel_category_by_id(cattype, fragment.chanels.size(), 9)));
        return result;
    }

    @Override
    protected void onPostExecute(JsonVega result) {
        if (result.isSuccess()) {
            // The return value of to is not stored, so fragment.chanels keeps referring to the
            // same list object.
            result.to(Chanel.class, fragment.chanels);
        }
        // The adapter is notified whether or not the call succeeded.
        fragment.adapter.notifyDataSetChanged();
        super.onPostExecute(result);
    }
}
