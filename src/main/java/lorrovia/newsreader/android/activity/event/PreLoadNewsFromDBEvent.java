/*
 * Event fired before NewsListHandler loads all news from the database. LoadingIndicatorHanler
 * hides the list view if the current document list is empty and shows the loading view.
 */
package lorrovia.newsreader.android.activity.event;

import lorrovia.framework.model.DocumentList;
import lorrovia.newsreader.model.News;

public class PreLoadNewsFromDBEvent {
	private DocumentList<News> documentList;

	public PreLoadNewsFromDBEvent(DocumentList<News> documentList) {
		super();
		this.setDocumentList(documentList);
	}

	public DocumentList<News> getDocumentList() {
		return documentList;
	}

	public void setDocumentList(DocumentList<News> documentList) {
		this.documentList = documentList;
	}

}
