/*
 * Event that makes NewsListHandler reload all news from the database in the background and
 * redisplay them.
 */
package lorrovia.newsreader.android.activity.event;

import lorrovia.newsreader.android.activity.NewsListVM;

public class NewsListChangedEvent {
	private NewsListVM viewModel;
	/**
	 * When true the list scrolls back to its first item after the reload; the swipe-dismiss path
	 * passes false to keep the scroll position.
	 */
	private boolean resetPosition;

	public NewsListChangedEvent(NewsListVM viewModel, boolean resetPosition) {
		super();
		this.setResetPosition(resetPosition);
		this.setViewModel(viewModel);
	}

	public NewsListVM getViewModel() {
		return viewModel;
	}

	public void setViewModel(NewsListVM viewModel) {
		this.viewModel = viewModel;
	}

	public boolean isResetPosition() {
		return resetPosition;
	}

	public void setResetPosition(boolean resetPosition) {
		this.resetPosition = resetPosition;
	}
	
}
