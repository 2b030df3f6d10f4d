/*
 * Reads crawler settings from shared preferences, writing each setting's default into the
 * preferences the first time it is asked for, so a stored value exists afterwards. Both
 * connection-type getters share one helper, and the frequency getter also parses the stored text
 * as a number.
 */
package lorrovia.newsreader.android.service;

import android.content.SharedPreferences;

import javax.inject.Inject;

import lorrovia.log.Logger;
import lorrovia.newsreader.android.application.ApplicationConstant;
import lorrovia.newsreader.service.IRuleService;

public class RuleService implements IRuleService {
	@Inject
	private SharedPreferences prefs;

	private Logger logger = Logger.getLogger(getClass());

	@Override
	public String getContentConnectionType() {
		return getForKey(ApplicationConstant.CRAWLER_CONNECTION_FOR_CONTENT_KEY,
				ApplicationConstant.CRAWLER_CONNECTION_FOR_CONTENT_DEFAULT);
	}

	@Override
	public String getImageConnectionType() {
		return getForKey(ApplicationConstant.CRAWLER_CONNECTION_FOR_IMAGES_KEY,
				ApplicationConstant.CRAWLER_CONNECTION_FOR_IMAGES_DEFAULT);
	}

	/**
	 * commit() writes synchronously, so the default is stored before the read below; later calls
	 * return whatever value is stored, even if it differs from the default.
	 */
	private String getForKey(String key, String defaultValue) {
		if (!this.prefs.contains(key)) {
			SharedPreferences.Editor editor = this.prefs.edit();
			editor.putString(key, defaultValue);
			editor.commit();
		}

		return this.prefs.getString(key, defaultValue);
	}

	@Override
	public long getFrequency() {
		try {
			String key = ApplicationConstant.CRAWLER__FREQUENCY_KEY;
			if (!this.prefs.contains(key)) {
				SharedPreferences.Editor editor = this.prefs.edit();
				editor.putString(key, ApplicationConstant.CRAWLER__DEFAULT_FREQUENCY + "");
				editor.commit();
			}

			// The frequency is kept as text; text that is not a number makes parseLong throw,
			// which is logged below.
			return Long.parseLong(this.prefs.getString(key, ApplicationConstant.CRAWLER__DEFAULT_FREQUENCY + ""));
		} catch (Exception ex) {
			logger.error("Error when get crawl frequency");
			ex.printStackTrace();
		}

		return ApplicationConstant.CRAWLER__DEFAULT_FREQUENCY * MINUTE;
	}
}
