/*
 * Wraps AlarmManager to schedule broadcasts to a receiver class. Every method builds the same
 * explicit Intent with request code 0 and FLAG_UPDATE_CURRENT, so register, update, registerOne
 * and cancel for one receiver class all address the same PendingIntent, and a new schedule
 * replaces the previous one. Alarms use RTC_WAKEUP, so they follow wall-clock time and wake the
 * device; times are in milliseconds.
 */
package lorrovia.android.framework.service.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import lorrovia.log.Logger;

public class AlarmService {
    private Logger logger = Logger.getLogger(getClass());
    @Inject
    private AlarmManager alarmManager;
    @Inject
    private Context context;

    public void register(Class<? extends BroadcastReceiver> broadcastReceiverClass,
                         long time) {
        register(broadcastReceiverClass, 0, time);
    }

    public void register(Class<? extends BroadcastReceiver> broadcastReceiverClass,
                         long waitTime, long time) {
        // A negative interval cancels the alarm instead of setting it. With the two-argument form
        // the wait is 0, so the first broadcast is due at once.
        if (time < 0) {
            cancel(broadcastReceiverClass);
        } else {

            Intent intent = new Intent(context, broadcastReceiverClass);
            logger.info("Register alarm");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + waitTime, time, pendingIntent);
        }

    }

    public void registerOne(Class<? extends BroadcastReceiver> broadcastReceiverClass,
                            long waitTime) {

        Intent intent = new Intent(context, broadcastReceiverClass);
        logger.info("Register alarm one");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
            + waitTime, pendingIntent);

    }

    public void update(Class<? extends BroadcastReceiver> broadcastReceiverClass,
                       long time) {
        logger.info("Update alarm to " + time);
        Intent intent = new Intent(context, broadcastReceiverClass);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
            intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Unlike register, the first broadcast comes one interval from now rather than
        // immediately; an interval of 60000 fires first after one minute.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + time, time, pendingIntent);

    }

    public void cancel(Class<? extends BroadcastReceiver> broadcastReceiverClass) {
        logger.info("Cancel alarm");
        Intent intent = new Intent(context, broadcastReceiverClass);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
            intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }
}
