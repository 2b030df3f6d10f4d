/*
 * Observes MarkAllAsReadEvent and calls markAllAsRead on NewsModelService, then fires
 * NewsListChangedEvent so the list reloads from the database and scrolls to the top.
 */
package lorrovia.newsreader.android.activity.handler;

import javax.inject.Inject;

import roboguice.event.EventManager;
import roboguice.event.Observes;

import lorrovia.newsreader.android.activity.event.MarkAllAsReadEvent;
import lorrovia.newsreader.android.activity.event.NewsListChangedEvent;
import lorrovia.newsreader.service.model.impl.NewsModelService;

public class MarkAllAsReadHandler {
	@Inject
	NewsModelService newsModelService;
	@Inject
	EventManager eventManager;

	/**
	 * The reload event is fired only after markAllAsRead returns, so the database load it starts
	 * comes after that call.
	 */
	public void onMarkAllAsRead(@Observes MarkAllAsReadEvent event) {

		// call service
		newsModelService.markAllAsRead();

		// fire on news changed
		eventManager.fire(new NewsListChangedEvent(event.getViewModel(), true));
	}

}
