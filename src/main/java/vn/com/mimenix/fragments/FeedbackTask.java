/*
 * Sends the feedback text held by FeedbackFragment to the server and reports the outcome.
 * onPreExecute opens a progress dialog and stores it in fragment.progressDialog, doInBackground
 * builds a JsonVega from the feedback URL off the UI thread, and onPostExecute toasts the server's
 * message and closes that same dialog.
 */
package vn.com.mimenix.fragments;

import android.os.AsyncTask;
import android.widget.Toast;

import vn.com.mimenix.customview.VegaDialog;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;

class FeedbackTask extends AsyncTask<Void, Void, JsonVega> {
    final FeedbackFragment fragment;

    protected JsonVega requestFeedback(Void... params) {
        return new JsonVega(ClientServer.getUrlFeedback(fragment.feedbackText));
    }

    /**
     * Success and failure both show the server's result message as a short toast, and then the
     * dialog opened in onPreExecute is dismissed.
     */
    protected void showFeedbackResult(JsonVega jsonvega) {
        if (jsonvega.isSuccess())
            Toast.makeText(fragment.activity, jsonvega.getResultMessage(), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(fragment.activity, jsonvega.getResultMessage(), Toast.LENGTH_SHORT).show();
        VegaDialog.dismisDialog(fragment.progressDialog);
        super.onPostExecute(jsonvega);
    }

    protected JsonVega doInBackground(Void... params)
    {
        return requestFeedback(params);
    }

    protected void onPostExecute(JsonVega jsonvega)
    {
        showFeedbackResult(jsonvega);
    }

    protected void onPreExecute()
    {
        fragment.progressDialog = VegaDialog.showProgressDialog(fragment.getFragmentManager());
        super.onPreExecute();
    }

    FeedbackTask(FeedbackFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
