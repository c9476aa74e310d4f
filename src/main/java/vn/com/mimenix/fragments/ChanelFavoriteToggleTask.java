/*
 * Adds the shown channel to the user's favorites or removes it, depending on the Boolean passed to
 * execute. A progress dialog is stored on the fragment before the request and dismissed once the
 * result arrives. On success a toast is shown and the follow button updated. An unauthorized
 * result opens the login screen, and any other failure shows the server's message.
 */
package vn.com.mimenix.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import vn.com.mimenix.customview.VegaDialog;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.unitv.LoginActivity;
import vn.com.mimenix.unitv.R;

final class ChanelFavoriteToggleTask extends AsyncTask<Boolean, Void, JsonVega> {
    /**
     * Set in doInBackground and read in onPostExecute to pick the toast and the button state;
     * AsyncTask runs onPostExecute only after doInBackground has returned.
     */
    private Boolean isAdding = false;
    final ChanelDetailInfoFragment fragment;

    ChanelFavoriteToggleTask(ChanelDetailInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    protected JsonVega doInBackground(Boolean... params) {
        JsonVega result = null;
        // Only the first argument is read: true calls the add endpoint and false the remove
        // endpoint, both with the fragment's channel id.
        if (params[0] != null) {
            isAdding = params[0];
            if (isAdding) {
                result = new JsonVega(ClientServer.getUrlAddChanelFavorite(fragment.chanel.id));
            } else {
                result = new JsonVega(ClientServer.getUrlRemoveChanelFavorite(fragment.chanel.id));
            }
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog = VegaDialog.showProgressDialog(fragment.getFragmentManager());
        super.onPreExecute();
    }

    protected void onPostExecute(JsonVega result) {
        if (result.isSuccess()) {
            if (isAdding) {
                Toast.makeText(fragment.activity, fragment.getString(R.string.toast_favorite), Toast.LENGTH_SHORT).show();
                fragment.updateFollowButton(true);
            } else {
                Toast.makeText(fragment.activity, fragment.getString(R.string.toast_unfavorite), Toast.LENGTH_SHORT).show();
                fragment.updateFollowButton(false);
            }
        } else if (result.getResultCode() == JsonVega.CODE_USER_UNAUTHORIZED) {
            fragment.startActivity(new Intent(fragment.activity, LoginActivity.class));
        } else {
            Toast.makeText(fragment.activity, result.getResultMessage(), Toast.LENGTH_SHORT).show();
        }

        // The dialog is dismissed after every branch, including the one that starts the login
        // screen.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        super.onPostExecute(result);

    }

}
