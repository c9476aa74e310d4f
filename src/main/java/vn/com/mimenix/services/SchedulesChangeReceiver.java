/*
 * Broadcast receiver that, on any broadcast, reloads the schedules from the service's database and
 * replaces the service's list. It stores an empty list when the database returns null, so the
 * schedule loop never meets null.
 */
package vn.com.mimenix.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import vn.com.mimenix.objects.Schedule;

class SchedulesChangeReceiver extends BroadcastReceiver {
	final ScheduleService scheduleService;

	SchedulesChangeReceiver(ScheduleService service) {
		scheduleService = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ArrayList<Schedule> schedules = scheduleService.database.getSchedules();
		if (schedules == null) {
			schedules = new ArrayList<Schedule>();
		}
		scheduleService.schedules = schedules;
	}

}
