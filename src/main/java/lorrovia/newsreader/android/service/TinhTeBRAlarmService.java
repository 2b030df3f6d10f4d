/*
 * Schedules the repeating crawl alarm for the news crawler receiver only once, using a preferences
 * flag to remember that registration already happened.
 */
package lorrovia.newsreader.android.service;

import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Named;

import lorrovia.android.framework.service.alarm.BRAlarmService;
import lorrovia.android.framework.service.impl.AlarmService;
import lorrovia.framework.service.IScheduleService;
import lorrovia.log.Logger;
import lorrovia.newsreader.android.androidservice.TinhTeNewsCrawlerAlarmReciever;
import lorrovia.newsreader.service.IRuleService;

public class TinhTeBRAlarmService extends BRAlarmService {

	private Logger logger = Logger.getLogger(TinhTeBRAlarmService.class);

	@Inject
	public TinhTeBRAlarmService(AlarmService alarmService, SharedPreferences prefs,
			@Named("registeredAlarmKey") String registeredAlarmKey,
			IRuleService schedule) {
		super(TinhTeNewsCrawlerAlarmReciever.class, alarmService, prefs, registeredAlarmKey, schedule);
	}

	@Override
	public void startFirstTime() {
		logger.info("Start the first time");

		boolean registeredAlarm = this.prefs.getBoolean(this.registeredAlarmKey, false);
		if (!registeredAlarm) {
			// Clears any alarm already set for the receiver before registering a new one.
			this.alarmService.cancel(this.broadcastReceiverClass);
			SharedPreferences.Editor editor = this.prefs.edit();

			logger.info("Setup alarm to crawl");

			long runFrequency = this.schedule.getFrequency();
			// Frequency is counted in minutes here: a stored value of 15 yields an interval of 15
			// * MINUTE.
			this.alarmService.register(this.broadcastReceiverClass, IScheduleService.MINUTE * runFrequency);

			// Remember that the alarm has been registered
			editor.putBoolean(this.registeredAlarmKey, true);

			// The flag is saved only after registration, so later calls skip both the cancel and
			// the register.
			editor.commit();
		}
	}
}
