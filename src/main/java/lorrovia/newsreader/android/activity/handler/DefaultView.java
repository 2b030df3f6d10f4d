package lorrovia.newsreader.android.activity.handler;

import android.view.View;

public class DefaultView implements IView {
	private View view;

	public DefaultView(View view) {
		super();
		this.view = view;
	}

	public void show() {
		view.setVisibility(View.VISIBLE);

	}

	public void hide() {
		view.setVisibility(View.GONE);

	}

}
