/*
 * Loads the user's favorite channels into ChanelFavoriteFragment's grid, passing 10 and the
 * current list size to the server call. The flow matches the category loader, with hasMore as the
 * guard flag. That flag is cleared before the request and set afterwards from the count held
 * against the reported total. A timed-out result opens the login screen.
 */
package vn.com.mimenix.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import vn.com.mimenix.adapter.GridViewAdapter;
import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.unitv.LoginActivity;

final class ChanelFavoriteLoadTask extends AsyncTask<Void, Void, JsonVega> {
    final ChanelFavoriteFragment fragment;

    ChanelFavoriteLoadTask(ChanelFavoriteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    protected void onPreExecute() {
        fragment.emptyViewStub.setVisibility(View.VISIBLE);
        fragment.hasMore = false;
        super.onPreExecute();
    }

    protected JsonVega doInBackground(Void... params) {
        return new JsonVega(ClientServer.getUrlGetChanelFavorite(10, fragment.chanels.size()));
    }

    protected void onPostExecute(JsonVega result) {
        if (result.isSuccess()) {
            fragment.chanels = result.to(Chanel.class, fragment.chanels);
        } else if (result.isTimeout()) {
            fragment.startActivity(new Intent(fragment.activity, LoginActivity.class));
        }

        // Unlike the category loader, the grid and stub are updated even after a failed request,
        // so the stub is hidden whatever the outcome, as long as the fragment still has a context.
        if (fragment.getContext() != null) {
            if (fragment.chanelGrid.getAdapter() == null) {
                fragment.adapter = new GridViewAdapter<Chanel>(fragment.getContext(), fragment.chanels);
                fragment.chanelGrid.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.emptyViewStub.setVisibility(View.GONE);
        }
        // For example, 10 held with a total of 25 gives true and allows the next batch, while 0
        // held with a total of 0 stays false.
        fragment.hasMore = fragment.chanels.size() < result.getTotalFound();
    }

}
