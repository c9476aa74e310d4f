/*
 * Drives the registration screens of RegisterFragment, one step per execution: request an OTP,
 * validate it, save profile details, or reload the account. onPreExecute shows a progress dialog
 * stored on the fragment. runAction does the work off the UI thread and records the step in
 * action. handleRegisterResult then advances the shared flipper, schedules a delayed dismissal or
 * opens HomeActivity, depending on that step and the Boolean result.
 */
package vn.com.mimenix.fragments;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.TimerTask;

import vn.com.mimenix.customview.VegaDialog;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.unitv.HomeActivity;
import vn.com.mimenix.unitv.MainApplication;
import vn.com.mimenix.unitv.RegisterActivity;

final class RegisterTask extends AsyncTask<Integer, Void, Boolean> {
    /**
     * Step code taken from the first parameter in the range 0 to 3; handleRegisterResult reads it.
     */
    private int action;
    final RegisterFragment fragment;

    // Action 0 requests an OTP, 1 validates it, 2 updates the user info, 3 reloads the account.
    protected Boolean runAction(Integer... params)
    {
        int gender = 0;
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
            } else
            {
                if(integer.intValue() == 2)
                {
                    action = integer.intValue();
                    String name = fragment.nameInput.getText().toString();
                    String email = fragment.emailInput.getText().toString();
                    String birthday = fragment.birthdayInput.getText().toString();
                    // Gender comes from the two checkboxes: only male ticked gives 0, neither
                    // ticked gives -1, and female ticked gives 1 whatever the male box shows.
                    if(!fragment.maleCheckBox.isChecked())
                        gender = -1;
                    if(fragment.femaleCheckBox.isChecked())
                    {
                        gender = 1;
                    }
                    Boolean updated = Boolean.valueOf(new JsonVega(ClientServer.getUrlUpdateUserInfo(email, birthday, gender, name)).isSuccess());
                    // Auto-login runs on the background thread, and only after the server has
                    // accepted the update.
                    if(updated.booleanValue())
                        fragment.autoLogin();
                    return updated;
                }
                if(integer.intValue() == 3)
                {
                    action = integer.intValue();
                    fragment.account = MainApplication.getInstance().getAccount();
                    return Boolean.valueOf(true);
                }
            }
        }

        // Reached when no parameter is in the range 0 to 3.
        return Boolean.valueOf(true);
    }

    protected void handleRegisterResult(Boolean success)
    {
        if(action == 1 && success.booleanValue())
        {
            RegisterFragment.flipper.showNext();
        } else
        if(action == 0 && success.booleanValue())
        {
            RegisterFragment.flipper.showNext();
            // After the OTP request succeeds, the progress shown through VegaDialog is dismissed
            // 15000 ms (15 s) later, from the timer's own thread.
            fragment.timer.schedule(new TimerTask() {
                public void run()
                {
                    VegaDialog.getInstance(fragment.getContext()).dismisProgress();
                }

            }
, 15000L);
        } else
        if(action == 2 && success.booleanValue())
        {
            ((RegisterActivity)fragment.activity).finish();
            // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing HomeActivity in the
            // task are finished instead of a second copy being stacked.
            fragment.getContext().startActivity((new Intent(fragment.getContext(), HomeActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // The dialog from onPreExecute is closed for every step and outcome.
        if(fragment.progressDialog != null)
            fragment.progressDialog.dismiss();
    }

    protected Boolean doInBackground(Integer... params)
    {
        return runAction(params);
    }

    protected void onPostExecute(Boolean success)
    {
        handleRegisterResult(success);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        fragment.progressDialog = VegaDialog.showProgressDialog(fragment.getFragmentManager());
    }

    RegisterTask(RegisterFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
