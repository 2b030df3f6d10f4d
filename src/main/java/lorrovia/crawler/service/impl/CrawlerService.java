/*
 * Base crawler that turns criteria into a URL with the subclass's buildSearchUrl and lets the
 * category parser fill a list of documents from it. search reads one page, while searchAll keeps
 * following the URL the parser returns until it is null. After each page, the optional listener
 * hears about every document in it. getDetail asks the document parser for the full document.
 */
package lorrovia.crawler.service.impl;

import java.util.List;
import java.util.Vector;

import lorrovia.crawler.service.ICrawlerService;
import lorrovia.log.Logger;
import lorrovia.model.IUrl;
import lorrovia.parser.ICategoryParser;
import lorrovia.parser.IDocumentParser;

public abstract class CrawlerService<TUrlDocument extends IUrl, TSearchCriteria> implements
		ICrawlerService<TUrlDocument, TSearchCriteria> {

	private Logger logger = Logger.getLogger(this.getClass());

	private ICategoryParser<TUrlDocument> searchResultParser;

	private IDocumentParser<TUrlDocument> documentParser;

	public CrawlerService(ICategoryParser<TUrlDocument> searchResultParser,
			IDocumentParser<TUrlDocument> documentParser) {
		this.searchResultParser = searchResultParser;
		this.documentParser = documentParser;
	}

	private IOnSearchDocumentFound<TUrlDocument, TSearchCriteria> onSearchDocumentFoundListener;

	public List<TUrlDocument> search(TSearchCriteria searchCriteria) {
		String urlString = buildSearchUrl(searchCriteria);
		Vector<TUrlDocument> documents = new Vector<TUrlDocument>();
		try {
			// The next-page URL that load returns is ignored here, so only the first page is read;
			// on a parse failure the documents collected so far, possibly none, are returned.
			searchResultParser.load(urlString, documents);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (onSearchDocumentFoundListener != null) {
			for (TUrlDocument tUrlDocument : documents) {
				onSearchDocumentFoundListener.onFound(searchCriteria, tUrlDocument);
			}
		}
		return documents;
	}

	public abstract String buildSearchUrl(TSearchCriteria searchCriteria);

	@Override
	public List<TUrlDocument> searchAll(TSearchCriteria searchCriteria) {
		String urlString = buildSearchUrl(searchCriteria);
		logger.info("searchAll url " + urlString);
		Vector<TUrlDocument> documents = new Vector<TUrlDocument>();
		// Example: if load returns the URL of page 2 and then null, the loop runs twice and
		// returns the items of both pages.
		while (urlString != null) {
			try {
				Vector<TUrlDocument> items = new Vector<TUrlDocument>();
				// load fills items and returns the next page's URL, or null when there is none.
				urlString = searchResultParser.load(urlString, items);
				logger.info("items size " + items.size());

				logger.info("searchAll url " + urlString);
				for (TUrlDocument tUrlDocument : items) {
					documents.add(tUrlDocument);
				}

				// The listener hears about each page as soon as it is read, before later pages
				// load.
				if (onSearchDocumentFoundListener != null) {
					logger.info("informed");
					for (TUrlDocument tUrlDocument : items) {
						onSearchDocumentFoundListener.onFound(searchCriteria, tUrlDocument);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Stops at the first failing page but keeps the documents of earlier pages.
				break;
			}
		}
		return documents;
	}

	@Override
	public void setOnSearchDocumentFound(
			IOnSearchDocumentFound<TUrlDocument, TSearchCriteria> listener) {
		this.onSearchDocumentFoundListener = listener;
	}

	@Override
	public TUrlDocument getDetail(TUrlDocument document) {
		TUrlDocument documentDetail = null;
		try {
			documentDetail = documentParser.load(document.getUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the document parser throws.
		return documentDetail;
	}

}
