/*
 * Contract for a crawler that searches by criteria, either one result page or all pages, fetches a
 * document's detail, and reports each found document to a registered listener.
 */
package lorrovia.crawler.service;

import java.util.List;

import lorrovia.model.IUrl;

public interface ICrawlerService<TDocument extends IUrl, TSearchCriteria> {
	List<TDocument> search(TSearchCriteria searchCriteria);
	List<TDocument> searchAll(TSearchCriteria searchCriteria);
	void setOnSearchDocumentFound(IOnSearchDocumentFound<TDocument, TSearchCriteria> listener);
	TDocument getDetail(TDocument document);
	
	public interface IOnSearchCompleted {

	}
	
	public interface IOnSearchAllCompleted {

	}

	public interface IOnSearchDocumentFound<TDocument, TSearchCriteria> {

		/**
		 * Called once per found document, together with the criteria that produced it.
		 */
		void onFound(TSearchCriteria searchCriteria, TDocument document);
	}
}
