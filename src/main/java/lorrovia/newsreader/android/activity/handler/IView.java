package lorrovia.newsreader.android.activity.handler;

public interface IView {
	public void show();

	public void hide();
}
