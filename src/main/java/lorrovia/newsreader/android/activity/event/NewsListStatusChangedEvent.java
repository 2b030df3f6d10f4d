/*
 * Event for a change of the view model's status. NewsListHandler enables swipe-to-dismiss for
 * status 0, disables it otherwise, and then reloads the list.
 */
package lorrovia.newsreader.android.activity.event;

import lorrovia.newsreader.android.activity.NewsListVM;

public class NewsListStatusChangedEvent {
	private NewsListVM viewModel;

	public NewsListStatusChangedEvent(NewsListVM viewModel) {
		super();
		this.setViewModel(viewModel);
	}

	public NewsListVM getViewModel() {
		return viewModel;
	}

	public void setViewModel(NewsListVM viewModel) {
		this.viewModel = viewModel;
	}

}
