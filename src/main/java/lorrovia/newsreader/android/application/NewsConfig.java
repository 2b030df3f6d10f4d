/*
 * Model configuration for news: it supplies a NewsModule for injection and registers the read and
 * list route keys with their activities.
 */
package lorrovia.newsreader.android.application;

import com.google.inject.AbstractModule;

import lorrovia.android.framework.IModelConfig;
import lorrovia.android.framework.router.IRouter;
import lorrovia.android.framework.router.RouteLink;
import lorrovia.newsreader.android.activity.NewsListActivity;
import lorrovia.newsreader.android.activity.NewsReadActivity;

public class NewsConfig implements IModelConfig {

	@Override
	public AbstractModule getModule() {
		return new NewsModule();
	}

	@Override
	public void setupRouter(IRouter router) {
		// Both links pass two false flags to RouteLink, unlike the single-argument links in
		// Config.
		router.register(NewsRoute.READ, new RouteLink(NewsReadActivity.class, false, false));
		router.register(NewsRoute.LIST, new RouteLink(NewsListActivity.class, false, false));
	}

}
