/*
 * Fetches the details of one video or channel in the background, then has the service post a
 * notification that opens SplashActivity with the fetched object attached. doInBackground hands
 * its arguments to fetchInfo, which stores the result in the video or channel field. onPostExecute
 * then runs showResult on the UI thread, which reads those fields, so the two phases share state
 * only through them.
 */
package vn.com.mimenix.services;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.objects.Video;
import vn.com.mimenix.unitv.ConstantKey;
import vn.com.mimenix.unitv.SplashActivity;

final class ScheduleNotifyTask extends AsyncTask<Integer, Void, Void> {
	private Chanel channel;
	final ScheduleService scheduleService;
	private Context context;
	private Video video;
	private String title;

	public ScheduleNotifyTask(ScheduleService service, Context context, String title) {
		scheduleService = service;
		this.context = context;
		this.title = title;
	}

	// param[0] is the id, param[1] the type: 1 = video, 2 = channel
	protected Void fetchInfo(Integer... param) {
		// With fewer than two arguments nothing is fetched and both fields stay null, so
		// showResult posts nothing.
		if (param.length > 1) {
			int entityId = param[0];
			// A type other than 1 or 2 likewise leaves both fields null and no notification is
			// shown.
			if (param[1] == 1) {
				video = new JsonVega(ClientServer.getUrlVideosInfo(entityId)).to(Video.class);
			} else if (param[1] == 2) {
				channel = new JsonVega(ClientServer.getUrlChanelInfo(entityId)).to(Chanel.class);
			}
		}
		return null;
	}

	protected void showResult(Void result) {
		if (video != null) {
			Intent intent = new Intent(context, SplashActivity.class);
			intent.putExtra(ConstantKey.INTENT_VIDEO, video);
			scheduleService.showNotification(context,title, intent);
		} else if(channel != null) {
			Intent intent = new Intent(context, SplashActivity.class);
			// Integer.parseInt throws NumberFormatException when category_id is not a plain
			// integer, so the notification for the channel is not posted then.
			intent.putExtra(ConstantKey.INTENT_CHANEL_CATID, Integer.parseInt(channel.category_id));
			intent.putExtra(ConstantKey.INTENT_CHANEL, channel);
			scheduleService.showNotification(context,title, intent);
		}
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Integer... params) {
		return fetchInfo(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}
}
