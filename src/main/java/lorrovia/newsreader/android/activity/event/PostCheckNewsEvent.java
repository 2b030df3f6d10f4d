/*
 * Event fired on the UI thread after a background news check finishes, carrying the check result
 * and the document list currently displayed. CheckNewsHandler answers with the new-news count or a
 * retry view, LoadingIndicatorHanler chooses the list or empty view, and NewsListHandler reloads
 * when the list was empty and new items arrived.
 */
package lorrovia.newsreader.android.activity.event;

import lorrovia.framework.model.DocumentList;
import lorrovia.newsreader.android.activity.NewsList.CheckNewsResult;
import lorrovia.newsreader.model.News;

public class PostCheckNewsEvent {
	private DocumentList<News> documentList;
	private CheckNewsResult result;
	/**
	 * When false, LoadingIndicatorHanler restores the refresh menu item that held a spinner during
	 * the check.
	 */
	private boolean autoCheck;
	public CheckNewsResult getResult() {
		return result;
	}
	public void setResult(CheckNewsResult result) {
		this.result = result;
	}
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
	public PostCheckNewsEvent(boolean autoCheck, CheckNewsResult result, DocumentList<News> documentList) {
		super();
		this.setAutoCheck(autoCheck);
		this.setDocumentList(documentList);
		this.setResult(result);
	}
	
}
