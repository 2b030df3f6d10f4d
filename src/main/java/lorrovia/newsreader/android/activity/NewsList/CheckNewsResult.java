/*
 * Immutable pair returned by the background news check: a success flag and the news found.
 * CheckNewsHandler builds it with an empty list when the connection fails.
 */
package lorrovia.newsreader.android.activity.NewsList;

import java.util.List;

import lorrovia.newsreader.model.News;

public class CheckNewsResult {
	private final boolean isSuccess;
	private final List<News> documents;
	public  boolean isSuccess() {
	    return isSuccess;
    }
	public  List<News> getDocuments() {
	    return documents;
    }
	public CheckNewsResult(boolean isSuccess, List<News> documents) {
		super();
		this.isSuccess = isSuccess;
		this.documents = documents;
	}

}
