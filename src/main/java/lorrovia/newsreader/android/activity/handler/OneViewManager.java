/*
 * Keeps a registry of named views and switches between them so that only the named view is shown
 * and every other registered view is hidden.
 */
package lorrovia.newsreader.android.activity.handler;

import java.util.HashMap;
import java.util.Map;

import lorrovia.log.Logger;

public class OneViewManager {
	private static final Logger logger = Logger.getLogger(OneViewManager.class);
	private Map<String, IView> views;

	public OneViewManager() {
		this.views = new HashMap<String, IView>();
	}

	public void put(String key, IView oneView) {
		this.views.put(key, oneView);
	}
	
	/**
	 * An unknown name only logs an error and leaves every view as it was; a known name visits all
	 * entries, so each call resets the visibility of every registered view.
	 */
	public void show(String name) {
		logger.info("One View Manager: show " + name);
		if (!views.containsKey(name)) {
			logger.error("Invalid view " + name);
		} else {
			for (String key : views.keySet()) {
				IView oneView = views.get(key);
				if (key.equals(name)) oneView.show(); 
				else oneView.hide();
			}
		}
	}
}
