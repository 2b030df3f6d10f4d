package lorrovia.android.framework.androidservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Named;

import lorrovia.log.Logger;
import lorrovia.mobile.service.INetworkInformationService;

/**
 * Alarm receiver that runs a network job when there is a connection and the
 * last run is older than the crawl frequency, broadcasting its status.
 * 
 */
public abstract class AbstractNetworkAlarmReceiver extends AbstractAlarmReciever {
    // /////////// BROADCAST STATUS ///////////
    public static final String ACTION_DOWNLOAD_NO_CONNECTION = "ACTION_DOWNLOAD_NO_CONNECTION";

    public static final String ACTION_DOWNLOAD_STARTED = "ACTION_DOWNLOAD_STARTED";

    public static final String ACTION_DOWNLOAD_COMPLETED = "ACTION_DOWNLOAD_COMPLETED";

    @Inject
    @Named("packageName")
    private String packageName;

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected INetworkInformationService networkInformationService;

    /**
     * The frequency used to prevent over-crawling. Each implementation can decide it own crawl frequency
     * 
     * @return crawl frequency in miliseconds
     */
    protected abstract long getCrawlFrequency();

    /**
     * This is the job processing each alarm request
     */
    protected abstract void process();

    private Logger logger = Logger.getLogger(getClass());

    @Override
    protected void performProcess(Context context) {
        // Every branch ends with onComplete, which releases the base class's running flag.
        if (!networkInformationService.isConnected()) {
            // There is no connection, so we should not make any attemp
            logger.error("There is no internet connection. Ignore");
            broadcastNoConnection();

            onComplete();
        } else {
            long currentTime = System.currentTimeMillis();
            // With no stored value the default equals now, so the first run is never throttled.
            long lastRun = prefs.getLong("last_run", currentTime);
            long crawlFrequency = getCrawlFrequency();

            // Example: with a crawl frequency of 30 * MINUTE and a last run 10 minutes ago, 600000
            // < 1800000, so the run is skipped and logged as 10 minutes ago. A skip is announced
            // with the no-connection action.
            if (currentTime != lastRun && (currentTime - lastRun < crawlFrequency)) {
                logger.error("Last run is " + ((currentTime - lastRun) / MINUTE) + " minutes ago. Ignore");
                broadcastNoConnection();

                onComplete();
            } else {
                broadcastStarted();

                // Process job here
                process();

                broadcastCompleted();
                logger.info("Completed");

                // Update the last run time to prevent call twice
                SharedPreferences.Editor editor = prefs.edit();
                // last_run is written only after process() returns. If process() throws, the base
                // class calls onComplete and the next alarm tries again.
                editor.putLong("last_run", System.currentTimeMillis());
                editor.commit();

                onComplete();
            }
        }
    }

    /**
     * Actions are prefixed with the injected package name plus a dot. They send through the
     * context stored by the base class, so they only work once performProcess has been reached.
     */
    protected void broadcastNoConnection() {
        Intent intent = new Intent(packageName + "." + ACTION_DOWNLOAD_NO_CONNECTION);
        context.sendBroadcast(intent);
    }

    protected void broadcastStarted() {
        Intent intent = new Intent(packageName + "." + ACTION_DOWNLOAD_STARTED);
        context.sendBroadcast(intent);
    }

    protected void broadcastCompleted() {
        Intent intent = new Intent(packageName + "." + ACTION_DOWNLOAD_COMPLETED);
        context.sendBroadcast(intent);
    }

    /**
     * One minute in milliseconds
     * 
     */
    public final static long MINUTE = 1000 * 60;
}
