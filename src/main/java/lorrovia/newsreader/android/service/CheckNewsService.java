/*
 * Fetches the current article list from a configured site through the injected category parser and
 * stores each article whose URL is not yet in the news store. Each newly stored article is
 * reported to an optional listener and collected, and the listener then gets the whole collection.
 * Any failure along the way is logged and surfaced as a ConnectException, and onComplete is not
 * called.
 */
package lorrovia.newsreader.android.service;

import java.net.ConnectException;
import java.util.List;
import java.util.Vector;

import javax.inject.Inject;
import javax.inject.Named;

import lorrovia.log.Logger;
import lorrovia.newsreader.model.News;
import lorrovia.newsreader.service.model.INewsModelService;
import lorrovia.parser.ICategoryParser;

/**
 * The Class CheckNewsService.
 */
public class CheckNewsService {

	/** The logger. */
	private static Logger logger = Logger.getLogger(CheckNewsService.class);

	/** The category parser. */
	@Inject
	@Named("TinhTeCategoryParser")
	private ICategoryParser<News> categoryParser;

	@Inject
	private INewsModelService newsModelService;

	/**
	 * Check.
	 *
	 * @return the list
	 * @throws ConnectException the connect exception
	 */
	public List<News> check() throws ConnectException {
		// Passing null skips every listener callback.
		return check(null);
	}

	/**
	 * Check.
	 *
	 * @param listener the listener
	 * @return the list
	 * @throws ConnectException the connect exception
	 */
	public List<News> check(CheckNewsListener listener) throws ConnectException {
		List<News> foundNews = new Vector<News>();
		String url = System.getProperty("newsreader.site", "https://www.tinhte.vn/");

		try {
			List<News> documents = new Vector<News>();
			this.categoryParser.load(url, documents);

			// Save news to DB
			News news;
			int size = documents.size();
			News dbNews;
			// Walks the parsed list backwards, so the first parsed item is saved last.
			for (int i = size - 1; i >= 0; i--) {
				news = documents.get(i);

				dbNews = this.newsModelService.getByUrl(news.getUrl());
				if (dbNews == null) {
					this.newsModelService.save(news);
					// Reads the saved record back by URL, so the listener and the result get the
					// stored record instead of the parsed object.
					dbNews = this.newsModelService.getByUrl(news.getUrl());

					if (listener != null) {
						listener.onFoundNewsItem(dbNews);
					}

					foundNews.add(dbNews);
				}
			}

			if (listener != null) {
				listener.onComplete(foundNews);
			}

			return foundNews;
		} catch (Exception e) {
			logger.error("Exception :" + e.getMessage());
			e.printStackTrace();
		}

		throw new ConnectException("Error when connect to %s");
	}

	public interface CheckNewsListener {
		public void onFoundNewsItem(News news);

		public void onComplete(List<News> foundNews);
	}
}
