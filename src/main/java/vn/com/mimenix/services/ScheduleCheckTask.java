/*
 * Timer job that walks the service's current schedule list and starts a ScheduleNotifyTask for
 * each entry whose reminder time falls in the current minute.
 */
package vn.com.mimenix.services;

import java.util.Date;
import java.util.TimerTask;

import vn.com.mimenix.objects.Schedule;

class ScheduleCheckTask extends TimerTask {
	final ScheduleService scheduleService;
	
	ScheduleCheckTask(ScheduleService service) {
		scheduleService = service;
	}
	@Override
	public void run() {
		for (Schedule schedule : scheduleService.schedules) {
			// remind five minutes before the scheduled time
			long remindTime = 1000L * schedule.time - (60000L * 5L) ;
			long nowTime = new Date().getTime();
			// Both times are cut to whole minutes. For example, a time of 1,000,000 s gives a
			// remind time of 999,700,000 ms, which is minute 16661 and matches any now in that
			// minute.
			if(remindTime / 60000 == nowTime / 60000) {
				// type 2 = channel
				new ScheduleNotifyTask(scheduleService, scheduleService.getApplicationContext(), schedule.title)
				.execute(schedule.chanel_id, 2);	
			}
		}
	}
}
