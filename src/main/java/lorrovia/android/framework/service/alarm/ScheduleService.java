/*
 * Reads scheduling settings from SharedPreferences and writes the default into preferences the
 * first time a key is read, so later reads find a stored value. The crawl frequency is stored as a
 * string of minutes.
 */
package lorrovia.android.framework.service.alarm;

import android.content.SharedPreferences;

import javax.inject.Inject;

import lorrovia.framework.service.IScheduleService;
import lorrovia.log.Logger;

public class ScheduleService implements IScheduleService {
    public static final String CRAWLER__FREQUENCY_KEY = "CRAWLER__FREQUENCY_KEY";
    public static final int CRAWLER__DEFAULT_FREQUENCY = 120; // minutes
    @Inject
    protected SharedPreferences prefs;
    protected Logger logger = Logger.getLogger(getClass());

    protected String getForKey(String key, String defaultValue) {
        if (!prefs.contains(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, defaultValue);
            editor.commit();

        }

        return prefs.getString(key, defaultValue);
    }

    @Override
    public long getFrequency() {

        long ret;
        try {
            if (!prefs.contains(CRAWLER__FREQUENCY_KEY)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(CRAWLER__FREQUENCY_KEY,
                    CRAWLER__DEFAULT_FREQUENCY + "");
                editor.commit();

            }
            // A stored "30" yields 30. A non-numeric value such as "abc" makes parseLong throw,
            // and the catch returns the 120-minute default.
            ret = Long.parseLong(prefs.getString(CRAWLER__FREQUENCY_KEY,
                                                 CRAWLER__DEFAULT_FREQUENCY + ""));
        } catch (Exception e) {
            logger.error("Error when get crawl frequency");
            e.printStackTrace();
            ret = CRAWLER__DEFAULT_FREQUENCY;

        }

        return ret;
    }

}
