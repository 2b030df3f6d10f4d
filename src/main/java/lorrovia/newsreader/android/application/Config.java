/*
 * Registers the settings and image-view route keys with the router, mapping each to its activity.
 */
package lorrovia.newsreader.android.application;

import lorrovia.android.framework.AbstractApplicationConfig;
import lorrovia.android.framework.router.RouteLink;
import lorrovia.newsreader.android.activity.ImageViewActivity;
import lorrovia.newsreader.android.activity.SettingsActivity;

/**
 * for setting url to activity
 */
public class Config extends AbstractApplicationConfig {

	@Override
	public void registerLinks() {	
		// RouteLink is built here with only the activity class, while NewsConfig also passes two
		// false flags.
		router.register(ApplicationConstant.ROUTE_NEWS__SETTINGS, new RouteLink(SettingsActivity.class));
		router.register(ApplicationConstant.ROUTE_IMAGE__VIEW, new RouteLink(ImageViewActivity.class));
	}
}
