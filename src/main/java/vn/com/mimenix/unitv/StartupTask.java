/*
 * Runs one startup request for each instance; params[0] chooses the step, and the next step starts
 * as a new StartupTask, since an AsyncTask can execute only once. Step 0 validates the client,
 * step 1 checks the OTP and logs in, and step 2 fetches the account identity. After step 2,
 * CategoryLoadTask loads both category lists. A failure in step 0 stops the chain at the exit
 * dialog.
 */
package vn.com.mimenix.unitv;

import android.os.AsyncTask;

import vn.com.mimenix.objects.Account;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;

final class StartupTask extends AsyncTask<Integer, Void, JsonVega> {
    final SplashActivity activity;
    private int requestType = -1;

    StartupTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JsonVega doInBackground(Integer... params) {
        // The step is saved so that handleStep, which runs on the UI thread after this returns,
        // knows which request produced the result; any other code yields null and no further step.
        requestType = params[0];
        return requestStep(params);
    }

    @Override
    protected void onPostExecute(JsonVega json) {
        handleStep(json);
    }

    protected JsonVega requestStep(Integer... params) {
        return params[0] == 0 ? activity.validateClient()
            : params[0] == 1 ? activity.validateOtpAndLogin()
            : params[0] == 2 ? new JsonVega(ClientServer.getUrlIdentify())
            : null;
    }

    // Chains the startup steps: 0 -> 1 -> 2, then loads the categories
    protected void handleStep(JsonVega json) {
        if (requestType == 0) {
            if (json.isSuccess()) {
                activity.loadTask = new StartupTask(activity);
                activity.loadTask.execute(1);
            } else {
                activity.showExitDialog();
            }
        } else if (requestType == 1) {
            // Step 1 moves to step 2 without checking its result.
            activity.loadTask = new StartupTask(activity);
            activity.loadTask.execute(2);
        } else if (requestType == 2) {
            // The account is stored only on success, but its package list is stored either way.
            Account account = json.to(Account.class);
            if (json.isSuccess()) {
                MainApplication.getInstance().setAccount(account);
            }
            MainApplication.getInstance().setListPackage(account.packages);
            new CategoryLoadTask(activity).execute(SplashActivity.GET_CHANEL, SplashActivity.GET_VIDEO);
        }
    }
}
