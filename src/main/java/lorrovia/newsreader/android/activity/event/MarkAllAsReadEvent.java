/*
 * Event carrying the news list view model. MarkAllAsReadHandler observes it, calls markAllAsRead,
 * then fires NewsListChangedEvent with the position reset.
 */
package lorrovia.newsreader.android.activity.event;

import lorrovia.newsreader.android.activity.NewsListVM;

public class MarkAllAsReadEvent {
	private NewsListVM viewModel;

	public MarkAllAsReadEvent(NewsListVM viewModel) {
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
