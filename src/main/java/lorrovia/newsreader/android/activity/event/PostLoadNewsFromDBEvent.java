/*
 * Event fired after the background database load finishes, with the loaded news, the shared
 * document list and whether to scroll to the top. LoadingIndicatorHanler picks the list or empty
 * view by the result size, and NewsListHandler refills the document list from the result.
 */
package lorrovia.newsreader.android.activity.event;

import java.util.List;

import lorrovia.framework.model.DocumentList;
import lorrovia.newsreader.model.News;

public class PostLoadNewsFromDBEvent {
	
	private DocumentList<News> documentList;
	private List<News> result;
	/**
	 * Copied from the NewsListChangedEvent that started the load.
	 */
	private boolean resetPosition;
	public List<News> getResult() {
		return result;
	}
	public void setResult(List<News> result) {
		this.result = result;
	}

	public DocumentList<News> getDocumentList() {
		return documentList;
	}
	public void setDocumentList(DocumentList<News> documentList) {
		this.documentList = documentList;
	}
	public PostLoadNewsFromDBEvent(List<News> result,DocumentList<News> documentList, boolean resetPosition) {
		super();
		this.setResetPosition(resetPosition);
		this.setDocumentList(documentList);
		this.setResult(result);	
	}
	public boolean isResetPosition() {
		return resetPosition;
	}
	public void setResetPosition(boolean resetPosition) {
		this.resetPosition = resetPosition;
	}

	
}
