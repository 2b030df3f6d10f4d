package lorrovia.android.framework.service.impl;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import javax.inject.Inject;

public class NotificationService {
    @Inject
    private NotificationManager mNotificationManager;
    @Inject
    private Context context;
    private int mId;
    private NotificationCompat.Builder mBuilder;

    /**
     * Title, icon and tap intent are set on the first call only; later calls change just the text
     * and auto-cancel, and their notificationInfo is not read.
     */
    public void show(String message, boolean autoCancel, NotificationInfo notificationInfo) {
        if (mBuilder == null) {
            String title;

            // A positive titleId takes precedence; 0 means the literal title is used.
            if (notificationInfo.titleId > 0) {
                title = context.getResources()
                               .getString(notificationInfo.titleId);
            } else {
                title = notificationInfo.title;
            }

            mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(notificationInfo.iconId)
                    .setContentTitle(title)
                    .setContentText(message);

            // Creates an explicit intent for an Activity in your app
            Intent resultIntent = new Intent(context, notificationInfo.action);
            resultIntent.putExtras(notificationInfo.extra);

            // The stack builder object will contain an artificial back stack for
            // the
            // started Activity.
            // This ensures that navigating backward from the Activity leads out
            // of
            // your app to the Home screen.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

            // Adds the Intent to the top of the stack
            stackBuilder.addNextIntent(resultIntent);

            // Gets a PendingIntent containing the entire back stack
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                    0,
                PendingIntent.FLAG_UPDATE_CURRENT);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras.
            mBuilder.setContentIntent(resultPendingIntent);

        } else {
            mBuilder.setContentText(message);
        }

        mBuilder.setAutoCancel(autoCancel);
        Notification notification = mBuilder.build();
        // mId stays 0, so each call updates the same notification rather than adding another.
        mNotificationManager.notify(mId, notification);
    }

    /**
     * Read only by the first show() call.
     */
    public static class NotificationInfo {
        public int iconId;
        public String title;
        public int titleId = 0;
        public Class<? extends Activity> action;
        public Bundle extra = new Bundle();
    }

}
