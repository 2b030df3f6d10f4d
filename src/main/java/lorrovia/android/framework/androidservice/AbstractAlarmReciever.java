/*
 * Runs a subclass job on a background thread for each received broadcast, letting only one job run
 * at a time across all instances. The static flag is set before performProcess and cleared only by
 * onComplete, which the subclass must call when its work ends; the receiver calls it itself only
 * if performProcess throws.
 */
package lorrovia.android.framework.androidservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

import roboguice.receiver.RoboBroadcastReceiver;

import lorrovia.log.Logger;

@SuppressLint("SimpleDateFormat")
public abstract class AbstractAlarmReciever extends RoboBroadcastReceiver {
    private static final AtomicBoolean isRunning = new AtomicBoolean(false);

    protected Context context;

    protected Handler handler;

    // /////////// LOGGER ///////////
    private Logger logger = Logger.getLogger(getClass());

    @Override
    protected void handleReceive(Context context, Intent intent) {
        // Created on the thread delivering the broadcast, so subclasses can post work back to it
        // from the worker thread.
        handler = new Handler();

        new Thread(new Runnable() {
            /**
             * Skip the work if a previous process is still running.
             */
            @Override
            public void run() {
                // If an earlier job has not yet called onComplete, this broadcast is silently
                // dropped.
                if (isRunning.compareAndSet(false, true)) {

                    try {
                        logger.info("Perform process");
                        AbstractAlarmReciever.this.context = context;
                        performProcess(context);
                    } catch (Exception e) {
                        logger.error("Error when performProcess");
                        e.printStackTrace();
                        onComplete();
                    }
                }
            }
        }).start();
    }

    protected abstract void performProcess(Context context);

    protected void onComplete() {
        isRunning.set(false);
    }
}
