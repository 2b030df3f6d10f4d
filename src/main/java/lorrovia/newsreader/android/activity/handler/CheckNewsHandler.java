/*
 * Runs the remote news check off the UI thread and reacts to its outcome in the UI. A
 * RetryCheckNewsEvent leads to checkNews, which throttles unforced checks to one per fifteen
 * minutes, then runs CheckNewsTask on the injected executor; the task fires PreCheckNewsEvent
 * before and PostCheckNewsEvent after the network call. onPostCheckNews then shows the count of
 * new items, a no-news toast, a full retry view or a retry bar sliding in at the top. init must
 * run after injection, and the document list and executor are expected to be set before a check,
 * since the task and its events read them.
 */
package lorrovia.newsreader.android.activity.handler;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Toast;

import java.net.ConnectException;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

import lorrovia.framework.model.DocumentList;
import lorrovia.log.Logger;
import lorrovia.newsreader.android.R;
import lorrovia.newsreader.android.activity.NewsList.CheckNewsResult;
import lorrovia.newsreader.android.activity.event.NewsListChangedEvent;
import lorrovia.newsreader.android.activity.event.NumberNewsClickedEvent;
import lorrovia.newsreader.android.activity.event.PostCheckNewsEvent;
import lorrovia.newsreader.android.activity.event.PreCheckNewsEvent;
import lorrovia.newsreader.android.activity.event.RetryCheckNewsEvent;
import lorrovia.newsreader.android.service.CheckNewsService;
import lorrovia.newsreader.model.News;

public class CheckNewsHandler {
	/**
	 * One background check; its autoCheck flag goes unchanged into both the pre and the post
	 * event.
	 */
	class CheckNewsTask extends AsyncTask<Void, Void, CheckNewsResult> {
		private final boolean autoCheck;

		public CheckNewsTask(boolean autoCheck) {
			super();
			this.autoCheck = autoCheck;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread, so listeners can change views before the network
			// call starts.
			eventManager.fire(new PreCheckNewsEvent(autoCheck, getDocumentList()));
		};

		@Override
		protected CheckNewsResult doInBackground(Void... params) {
			CheckNewsResult result;
			try {
				logger.info("Start check");
				List<News> documents = checkNewsService.check();
				result = new CheckNewsResult(true, documents);
			} catch (ConnectException e) {
				// A ConnectException becomes a failed result with an empty Vector, so listeners
				// still get a non-null list, and onPostCheckNews answers it with a retry view.
				result = new CheckNewsResult(false, new Vector<News>());
			}

			return result;
		}

		@Override
		protected void onPostExecute(CheckNewsResult result) {
			logger.info("Check complete");
			super.onPostExecute(result);
			// Fired on the UI thread with the document list as it stands now; listeners compare
			// its size with the new documents.
			eventManager.fire(new PostCheckNewsEvent(autoCheck, result, getDocumentList()));
		}

	}

	
	@InjectView(R.id.retryTop)
	View retryTop;
	@InjectView(R.id.retryComponent)
	View retryComponent;
	@InjectView(R.id.numberNewsButton)
	Button numberNewsButton;
	@Inject
	CheckNewsService checkNewsService;
	@Inject
	EventManager eventManager;
	@Inject
	Context context;
	@Inject
	OneViewManager oneViewManager;
	@InjectResource(R.anim.slide_up)
	Animation slideUpAnimation;
	@InjectResource(R.anim.slide_down)
	Animation slideDownAnimation;
	/**
	 * Key under which init registers the retry component with oneViewManager.
	 */
	private static final String VIEW_RETRY = "VIEW_RETRY";
	private static final Logger logger = Logger.getLogger(CheckNewsHandler.class);
	/**
	 * Minimum gap between unforced checks: 15 * 60 * 1000 = 900000 milliseconds.
	 */
	private static final long CHECK_TIME = 15 * 60 * 1000; // 15p

	/**
	 * The news list on screen; only its size is read here, to choose between full-screen and
	 * inline feedback.
	 */
	private DocumentList<News> documentList;
	/**
	 * Time the last check was started, not finished; null until the first check, which is
	 * therefore never throttled.
	 */
	private Date lastCheck;
	private ExecutorService executorService;

	/**
	 * Must run once after injection. It registers the retry view and wires the animations so the
	 * top retry bar becomes visible when sliding down starts and is removed from layout when
	 * sliding up ends.
	 */
	public void init() {
		oneViewManager.put(VIEW_RETRY, new DefaultView(retryComponent));
		slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				retryTop.setVisibility(View.GONE);
			}
		});

		slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				retryTop.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	/**
	 * Example: with lastCheck ten minutes ago and force false, the gap is 600000 ms, below 900000,
	 * so nothing runs; at sixteen minutes, or with force true, a new task starts.
	 */
	private void checkNews(boolean force) {
		if (!force && lastCheck != null) {
			Date nowDate = new Date();
			long gap = nowDate.getTime() - lastCheck.getTime();
			if (gap < CHECK_TIME) {
				logger.info("Ignore check news");
				return;
			}
		}
		// Update last check
		lastCheck = new Date();

		// Runs on the injected executor rather than AsyncTask's default one; autoCheck is false,
		// so LoadingIndicatorHanler uses the refresh menu spinner.
		new CheckNewsTask(false).executeOnExecutor(getExecutorService());
	}

	/**
	 * Chooses feedback from the outcome and the current list size. A success with new items over a
	 * non-empty list shows the count with an up arrow, such as "5 ↑"; a success with new items
	 * over an empty list is left to the other observers; a success with nothing new shows a short
	 * toast. A failure shows the full retry view over an empty list, or otherwise slides down the
	 * top retry bar.
	 */
	public void onPostCheckNews(@Observes PostCheckNewsEvent event) {
		logger.info("On post check news to show number news");
		CheckNewsResult result = event.getResult();
		if (result.isSuccess()) {
			if (result.getDocuments().size() > 0) {
				if (event.getDocumentList().size() > 0) {
					numberNewsButton.setVisibility(View.VISIBLE);
					numberNewsButton
							.setText(String.format("%s \u2191", result.getDocuments().size()));
				}
			} else {
				Toast.makeText(context, "Không có tin mới", Toast.LENGTH_SHORT).show();
			}

		} else {
			// Over an empty list the full retry view takes the content area and the top bar is
			// hidden, so the two retry views don't both show.
			if (event.getDocumentList().size() == 0) {
				logger.info("Show retry");
				oneViewManager.show(VIEW_RETRY);
				// hide retry top
				retryTop.setVisibility(View.GONE);
			} else {
				logger.info("Show retry on top");
				retryTop.startAnimation(slideDownAnimation);
			}
		}

	}

	/**
	 * Hides the count button and reloads the list from the database with the scroll reset to the
	 * top.
	 */
	public void onNumberNewsClickedEvent(@Observes NumberNewsClickedEvent event) {
		numberNewsButton.setVisibility(View.GONE);
		// fire news list changed status
		eventManager.fire(new NewsListChangedEvent(event.getViewModel(), true));
	}

	/**
	 * Slides the top retry bar away if it is showing, then tries a check; an unforced retry within
	 * fifteen minutes of the last start does nothing beyond hiding the bar.
	 */
	public void onRetryCheckNews(@Observes RetryCheckNewsEvent event) {
		logger.error("Try to hide retry top");
		if (retryTop.getVisibility() == View.VISIBLE) {
			retryTop.startAnimation(slideUpAnimation);
		}
		checkNews(event.isForce());
	}

	public DocumentList<News> getDocumentList() {
		return documentList;
	}

	public void setDocumentList(DocumentList<News> documentList) {
		this.documentList = documentList;
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public void setExecutorService(ExecutorService executorService) {
		this.executorService = executorService;
	}

}
