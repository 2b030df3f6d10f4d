/*
 * Plain holder for the news list filter; status starts at 0, so a new screen shows unread items.
 */
package lorrovia.newsreader.android.activity;

/**
 * State of the news list screen: the status shown (-1 all, 0 unread, 1 read).
 */
public class NewsListVM {
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
