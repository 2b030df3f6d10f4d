/*
 * Manages one alarm that broadcasts to a given receiver class, keeping a preference flag that
 * records whether it has been set up. Frequencies are in minutes and are multiplied by
 * IScheduleService.MINUTE before AlarmService hands them to AlarmManager as milliseconds.
 * startFirstTime sets the repeating alarm only while the flag is unset, startNextTime and
 * updateFrequency reschedule it, and reload replaces it with one immediate broadcast.
 */
package lorrovia.android.framework.service.alarm;

import android.content.BroadcastReceiver;
import android.content.SharedPreferences;

import lorrovia.android.framework.service.impl.AlarmService;
import lorrovia.framework.service.IScheduleService;
import lorrovia.log.Logger;

public class BRAlarmService {
    public static final String FORCE = "FORCE_RELOAD";
    
    private Logger logger = Logger.getLogger(BRAlarmService.class);

    protected Class<? extends BroadcastReceiver> broadcastReceiverClass;
    protected AlarmService alarmService;

    protected SharedPreferences prefs;
    protected String registeredAlarmKey;
    protected IScheduleService schedule;

    public BRAlarmService(Class<? extends BroadcastReceiver> broadcastReceiverClass, AlarmService alarmService,
                          SharedPreferences prefs, String registeredAlarmKey, IScheduleService schedule) {
        this.broadcastReceiverClass = broadcastReceiverClass;
        this.alarmService = alarmService;
        this.prefs = prefs;
        this.registeredAlarmKey = registeredAlarmKey;
        this.schedule = schedule;
    }

    public void startFirstTime() {
        boolean registeredAlarm = prefs.getBoolean(registeredAlarmKey, false);

        // The flag keeps every start from re-registering. Any old alarm is cancelled and last_run
        // is removed before the new one is set.
        if (!registeredAlarm) {
            alarmService.cancel(broadcastReceiverClass);
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("last_run");
            editor.commit();

            logger.info("Setup alarm to crawl");

            long runFrequency = schedule.getFrequency();
            alarmService.register(broadcastReceiverClass, IScheduleService.MINUTE * runFrequency);
            editor.putBoolean(registeredAlarmKey, true);
            editor.commit();
        }
    }

    public void startNextTime() {
        logger.info("Start next time");

        long runFrequency = schedule.getFrequency();

        logger.info("Run frequency: " + runFrequency);

        updateFrequency(runFrequency);

    }

    public void reload() {
        alarmService.cancel(broadcastReceiverClass);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("last_run");
        editor.putBoolean(FORCE, true);
        editor.commit();

        logger.info("Setup alarm to crawl");
        // A wait of 0 makes the one-shot alarm due now. No repeating alarm remains after this
        // until startNextTime or updateFrequency sets one.
        alarmService.registerOne(broadcastReceiverClass, 0L);
    }

    public void updateFrequency(long frequencyMinute) {
        logger.info("Update frequency " + frequencyMinute + " minutes");

        // Zero or negative frequencies cancel the alarm. Otherwise the first run comes one full
        // interval from now: 120 gives a run in two hours and every two hours after that.
        if (frequencyMinute <= 0) {
            alarmService.cancel(broadcastReceiverClass);
        } else {
            alarmService.update(broadcastReceiverClass,
                IScheduleService.MINUTE * frequencyMinute);
        }

    }

}
