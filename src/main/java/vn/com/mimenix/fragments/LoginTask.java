/*
 * Runs one step of OTP login for LoginFragment: requesting the code or validating it. A
 * ProgressDialogFragment is shown before the request and dismissed when the result arrives. The
 * step is recorded in action during doInBackground so that handleLoginResult, on the UI thread,
 * knows which outcome to handle.
 */
package vn.com.mimenix.fragments;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.widget.Toast;

import vn.com.mimenix.customview.ProgressDialogFragment;
import vn.com.mimenix.customview.VegaDialog;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.unitv.LoginActivity;

final class LoginTask extends AsyncTask<Integer, Void, JsonVega> {
    /**
     * Set in runAction from the first parameter equal to 0 or 1, and read afterwards in
     * handleLoginResult.
     */
    private int action;
    private ProgressDialogFragment progress;
    final LoginFragment fragment;

    // Action 0 requests an OTP, action 1 validates it.
    protected JsonVega runAction(Integer... params)
    {
        for(Integer integer : params)
        {
            if(integer.intValue() == 0)
            {
                action = integer.intValue();
                return fragment.requestOtp();
            }
            if(integer.intValue() == 1)
            {
                action = integer.intValue();
                return fragment.validateOtp();
            }
        }

        // Reached when no parameter is 0 or 1.
        return null;
    }

    protected void handleLoginResult(JsonVega jsonvega)
    {
        progress.dismiss();
        // A validated OTP closes the LoginActivity; a failure leaves it open and shows the
        // server's message in a long toast.
        if(action == 1)
        {
            VegaDialog.getInstance().dismisProgress();
            if(!jsonvega.isSuccess())
                Toast.makeText(fragment.getContext(), jsonvega.getResultMessage(), Toast.LENGTH_LONG).show();
            else
                ((LoginActivity)fragment.getContext()).finish();
        } else
        if(jsonvega.isSuccess())
        {
            // After an OTP has been requested, a receiver for incoming SMS is registered and
            // receiverRegistered is set to record the registration.
            fragment.getContext().registerReceiver(fragment.smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
            fragment.receiverRegistered = true;
        } else
        {
            Toast.makeText(fragment.getContext(), jsonvega.getResultMessage(), Toast.LENGTH_LONG).show();
        }
    }

    protected JsonVega doInBackground(Integer... params)
    {
        return runAction(params);
    }

    protected void onPostExecute(JsonVega jsonvega)
    {
        handleLoginResult(jsonvega);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        if(action != 0)
        {
        }
        (progress = new ProgressDialogFragment()).show(fragment.getFragmentManager(), "MyProgressDialog");
    }

    LoginTask(LoginFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
