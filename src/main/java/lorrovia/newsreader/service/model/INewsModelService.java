/*
 * Adds URL lookup, read marking and a day-based cleanup of news to the generic model service.
 */
package lorrovia.newsreader.service.model;

import lorrovia.framework.model.service.IModelService;
import lorrovia.newsreader.model.News;

public interface INewsModelService extends IModelService<News> {
	News getByUrl(String url);

	int removeReadNews(int numberOfDaysAgo);

	void markAsRead(String url);

	void markAllAsRead();
}
