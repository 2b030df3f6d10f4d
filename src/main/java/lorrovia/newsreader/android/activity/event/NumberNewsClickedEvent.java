/*
 * Event for a click on the new-news count button. CheckNewsHandler hides the button and fires a
 * list reload that resets the scroll position.
 */
package lorrovia.newsreader.android.activity.event;

import lorrovia.newsreader.android.activity.NewsListVM;

public class NumberNewsClickedEvent {
	private NewsListVM viewModel;

	public NumberNewsClickedEvent(NewsListVM viewModel) {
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
