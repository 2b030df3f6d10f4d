package lorrovia.newsreader.android.task;

import android.os.AsyncTask;

import java.util.List;

import javax.inject.Inject;

import lorrovia.newsreader.model.News;
import lorrovia.newsreader.service.model.INewsModelService;

/**
 * The Class LoadNewsFromDB.
 */
public class LoadNewsFromDB extends AsyncTask<Void, Void, List<News>> {

	/** The news model service. */
	INewsModelService newsModelService;

	/** The listener. */
	private LoadNewsFromDBListener listener;

	/**
	 * Instantiates a new load news from db.
	 *
	 * @param newsModelService the news model service
	 */
	@Inject
	public LoadNewsFromDB(INewsModelService newsModelService) {
		this.newsModelService = newsModelService;
	}

	/**
	 * On pre execute.
	 *
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// setListener must be called before execute(). Without a listener, this and onPostExecute
		// throw a NullPointerException.
		getListener().onPreExecute();
	}

	/**
	 * Do in background.
	 *
	 * @param params the params
	 * @return the list
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected List<News> doInBackground(Void... params) {
		// Runs on the AsyncTask worker thread. The two callbacks run on the UI thread.
		return this.newsModelService.getAll();
	}

	/**
	 * On post execute.
	 *
	 * @param result the result
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(List<News> result) {
		super.onPostExecute(result);
		getListener().onPostExecute(result);
	}

	/**
	 * Gets the listener.
	 *
	 * @return the listener
	 */
	public LoadNewsFromDBListener getListener() {
		return listener;
	}

	/**
	 * Sets the listener.
	 *
	 * @param listener the new listener
	 */
	public void setListener(LoadNewsFromDBListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener interface for receiving loadNewsFromDB events.
	 */
	public interface LoadNewsFromDBListener {

		/**
		 * On pre execute.
		 */
		public void onPreExecute();

		/**
		 * On post execute.
		 *
		 * @param result the result
		 */
		public void onPostExecute(List<News> result);
	}

}
