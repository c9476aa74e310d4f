/*
 * Fetches a channel's streaming URL on a background thread, then on the UI thread either starts
 * playback or opens package registration. The framework hooks only delegate to fetchStreamUrl and
 * handleStreamUrl.
 */
package vn.com.mimenix.unitv;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import vn.com.mimenix.common.util.VegaLog;
import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;

final class ChanelStreamTask extends AsyncTask<Void, Void, JsonVega> {
	final ChanelDetailActivity activity;

	ChanelStreamTask(ChanelDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected JsonVega doInBackground(Void... args) {
		return fetchStreamUrl(args);
	}

	protected JsonVega fetchStreamUrl(Void... args) {
		// Reads activity.chanel off the UI thread, so the activity's chanel must be set before
		// execute.
		return new JsonVega(ClientServer.get_chanel_streaming_url(activity.chanel.id));
	}

	@Override
	protected void onPostExecute(JsonVega response) {
		handleStreamUrl(response);
	}

	protected void handleStreamUrl(JsonVega response) {
		if (response.isSuccess()) {
			// Replaces the activity's channel with the parsed response before playStream runs.
			activity.chanel = response.to(Chanel.class);
			// Only a zero play_expired_time plays; any other value opens PackageRegisterActivity.
			if (activity.chanel.play_expired_time == 0) {
				VegaLog.d("URL = " + activity.chanel.streaming_normal_url);
				activity.playStream();
			} else {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
				activity.startActivity(new Intent(activity, PackageRegisterActivity.class));
			}
		} else {
			// On failure activity.chanel keeps its earlier value.
			Toast.makeText(activity, "Get channel url fail. Please try again!", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(response);
	}
}
