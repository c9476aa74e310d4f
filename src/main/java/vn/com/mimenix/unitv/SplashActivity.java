/*
 * Shows a splash screen that, when the network is reachable, sets up push notifications, and on
 * each resume starts a StartupTask with GET_VIDEO, cancelling it again on pause. Without a network
 * it only shows a dialog whose button closes the activity. The push setup registers a broadcast
 * receiver, then either asks GCM for a registration id or, if an id exists but the server does not
 * have it yet, sends that id to the server on a background task. validateClient and
 * validateOtpAndLogin share state through DataStore: the salt the first stores is the salt the
 * second hashes with, so the first must succeed before the second is called.
 */
package vn.com.mimenix.unitv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.splunk.mint.Mint;

import vn.com.mimenix.common.notification.AlertDialogManager;
import vn.com.mimenix.common.notification.ConnectionDetector;
import vn.com.mimenix.common.notification.ServerUtilities;
import vn.com.mimenix.common.notification.WakeLocker;
import vn.com.mimenix.common.util.DataStore;
import vn.com.mimenix.common.util.StringUtil;
import vn.com.mimenix.common.util.VegaLog;
import vn.com.mimenix.objects.Account;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonClient;
import vn.com.mimenix.objects.JsonVega;

public class SplashActivity extends Activity {
	AsyncTask<Void, Void, Void> registerTask;
	public static final int GET_VIDEO = 0x0;
	public static final int GET_CHANEL = 0x1;
	SplashHandler splashHandler;
	StartupTask loadTask;
	/**
	 * Set only in initNotification, so onDestroy unregisters the receiver only when the network
	 * path actually registered it.
	 */
	private Boolean registered = false;
	public final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras().getString(ConstantKey.EXTRA_MESSAGE);
			WakeLocker.acquire(getApplicationContext());
			WakeLocker.release();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		ConnectionDetector n = new ConnectionDetector(getApplicationContext());
		// With no network, neither notifications nor splashHandler are set up, which is why
		// onDestroy null-checks splashHandler.
		if (!n.isNetworkAvailable()) {
			showExitDialog();
		} else {
			initNotification();
			splashHandler = new SplashHandler(this);

		}
	}

	final void showExitDialog() {
		// Posting through runOnUiThread lets this be called from a worker thread as well as the UI
		// thread.
		runOnUiThread(new Runnable() { public void run() {
		AlertDialogManager alert = new AlertDialogManager();
		// Showing Alert Message
		alert.showAlertDialog(SplashActivity.this, getString(R.string.err_network), getString(R.string.err_network_type), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();

			}
		});
		}});
	}

	@Override
	protected void onDestroy() {
		if (splashHandler != null)
			splashHandler.removeMessages(GET_CHANEL);
		if (mHandleMessageReceiver != null && registered)
			unregisterReceiver(mHandleMessageReceiver);
		super.onDestroy();
	}

	final JsonVega validateClient() {
		// On success the returned salt is saved under STORE_SALT; the JsonVega is returned either
		// way so the caller can check isSuccess.
		JsonVega vega = new JsonVega(ClientServer.validate_client("", ""));
		if (vega.isSuccess()) {
			JsonClient jClient = vega.to(JsonClient.class);
			DataStore.getInstance(this).put(ConstantKey.STORE_SALT, jClient.sal);
		}
		return vega;
	}

	final JsonVega validateOtpAndLogin() {
		String p = DataStore.getInstance(getBaseContext()).getString(ConstantKey.STORE_TOKEN);
		String salt = DataStore.getInstance(getBaseContext()).get(ConstantKey.STORE_SALT);
		String msisdn = DataStore.getInstance(getBaseContext()).get(ConstantKey.STORE_MSISDN);
		// Missing token or msisdn become empty strings, so hashing and the request still run.
		p = (p == null) ? "" : p;
		msisdn = (msisdn == null) ? "" : msisdn;
		// The value sent is md5(salt + md5(token)); with a null token this is md5(salt + md5("")).
		p = StringUtil.md5(salt + StringUtil.md5(p));
		JsonVega vega = new JsonVega(ClientServer.validate_OTP(msisdn, p));
		if (vega.isSuccess()) {
			Account user = vega.to(Account.class);
			// Only a successful response replaces the application-wide account.
			MainApplication.getInstance().setAccount(user);
		}
		return vega;
	}

	public void initNotification() {
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		// The receiver is registered before any GCM work, so messages broadcast during
		// registration are not missed.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(ConstantKey.DISPLAY_MESSAGE_ACTION));
		registered = true;
		final String regId = GCMRegistrar.getRegistrationId(this);
		VegaLog.i(">> gcm id:" + regId);
		// An empty id means the device has no GCM registration yet, so registration is requested
		// from GCM with SENDER_ID.
		if (StringUtil.checkStringIsemptyOrNull(regId)) {
			GCMRegistrar.register(this, ConstantKey.SENDER_ID);
		} else {
			// The device already has an id but the server has not recorded it, so only the server
			// call is repeated.
			if (!GCMRegistrar.isRegisteredOnServer(this)) {
				// Try to register again, but not in the UI thread.
				registerTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						// Register on our server
						try {
							ServerUtilities.register(SplashActivity.this, "", "", regId);
						} catch (Exception e) {

							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clearing the field once the background registration finishes drops the
						// reference to the finished task.
						registerTask = null;
					}

				};
				registerTask.execute(null, null, null);
			}
		}
	}

	@Override
	protected void onPause() {
		paused = true;
		if (loadTask != null)
			loadTask.cancel(true);
		super.onPause();
	}

	private Boolean paused = false;

	@Override
	protected void onResume() {
		// A new task is built on every resume because an AsyncTask instance can execute only once,
		// and onPause cancels the previous one.
		loadTask = new StartupTask(SplashActivity.this);
		loadTask.execute(GET_VIDEO);
		super.onResume();
	}
}
