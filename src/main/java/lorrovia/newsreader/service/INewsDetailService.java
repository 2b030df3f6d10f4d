/*
 * Fills a news item with its detailed fields, and may throw when loading fails.
 */
package lorrovia.newsreader.service;

import lorrovia.newsreader.model.News;

public interface INewsDetailService {
    News load(News news) throws Exception;
}
