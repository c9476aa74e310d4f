/*
 * Loads one batch of channels for a category in the background and shows it in the owning
 * fragment's grid. onPreExecute shows the empty view stub and clears loadMore, so no second batch
 * is requested while this one runs. doInBackground passes the category id, the number of channels
 * already held and 20 to the server call. onPostExecute creates or refreshes the adapter, hides
 * the stub and sets loadMore again.
 */
package vn.com.mimenix.fragments;

import android.os.AsyncTask;
import android.view.View;

import vn.com.mimenix.adapter.GridViewAdapter;
import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;

final class ChanelCategoryLoadTask extends AsyncTask<Void, Void, JsonVega> {
    final ChanelCategoryFragment fragment;

    ChanelCategoryLoadTask(ChanelCategoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    protected void onPreExecute() {
        fragment.emptyViewStub.setVisibility(View.VISIBLE);
        fragment.loadMore = false;
        super.onPreExecute();
    };

    protected JsonVega doInBackground(Void... params) {
        return new JsonVega(ClientServer.list_chanel_category_by_id(fragment.catId, fragment.chanels.size(), 20));
    }

    protected void onPostExecute(JsonVega result) {
        if (result.isSuccess()) {
            // The list returned by result.to, which is given the current list, replaces
            // fragment.chanels.
            fragment.chanels = result.to(Chanel.class, fragment.chanels);
            if (fragment.getContext() != null) {
                if (fragment.chanelGrid.getAdapter() == null) {
                    fragment.adapter = new GridViewAdapter<Chanel>(fragment.getContext(), fragment.chanels);
                    fragment.chanelGrid.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.emptyViewStub.setVisibility(View.GONE);
            }
        }
        // Runs even when the call failed, so loadMore depends only on the counts: 40 channels held
        // against a total of 55 gives true, and 55 of 55 gives false.
        fragment.loadMore = fragment.chanels.size() < result.getTotalFound();
    };
}
