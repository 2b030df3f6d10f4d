/*
 * Declares the News storage operations beyond the generic repository: lookup and deletion by URL,
 * selecting news older than a date, and marking items read.
 */
package lorrovia.newsreader.repository;

import java.util.Date;
import java.util.List;

import lorrovia.framework.repository.IRepository;
import lorrovia.newsreader.model.News;

public interface INewsRepository extends IRepository<News> {

	News getByUrl(String url);

	List<News> getOldNews(Date lastDate);

	void deleteByUrl(String url);

	void markAsRead(String url);

	void markAllAsRead();
}
