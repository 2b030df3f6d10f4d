/*
 * Event fired on the UI thread just before the background news check starts.
 * LoadingIndicatorHanler shows the full loading view when the document list is empty, and
 * otherwise, for a check that isn't automatic, puts a spinner in the refresh menu item.
 */
package lorrovia.newsreader.android.activity.event;

import lorrovia.framework.model.DocumentList;
import lorrovia.newsreader.model.News;

public class PreCheckNewsEvent {
	private DocumentList<News> documentList;
	private boolean autoCheck;
	public DocumentList<News> getDocumentList() {
		return documentList;
	}
	public void setDocumentList(DocumentList<News> documentList) {
		this.documentList = documentList;
	}
	public boolean isAutoCheck() {
		return autoCheck;
	}
	public void setAutoCheck(boolean autoCheck) {
		this.autoCheck = autoCheck;
	}
	public PreCheckNewsEvent(boolean autoCheck,DocumentList<News> documentList) {
		super();
		this.autoCheck = autoCheck;
		this.setDocumentList(documentList);
	}
	

}
