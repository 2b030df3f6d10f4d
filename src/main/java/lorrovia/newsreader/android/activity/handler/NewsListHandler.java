/*
 * Owns the displayed news list: it reloads the list from the database in the background on
 * NewsListChangedEvent, refills the shared document list and adapter, and treats swipe-to-dismiss
 * as mark-as-read. Reloads come from other handlers, from status changes and from a dismiss that
 * empties the list, and each fires PreLoadNewsFromDBEvent and PostLoadNewsFromDBEvent around the
 * query. The document list, adapter, executor and view model must be set before events arrive, and
 * the content-changed event must come before any status change, because it creates the swipe list.
 */
package lorrovia.newsreader.android.activity.handler;

import android.os.AsyncTask;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import de.timroes.swipetodismiss.SwipeDismissList;

import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import roboguice.activity.event.OnContentChangedEvent;
import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.inject.InjectView;

import lorrovia.framework.model.DocumentList;
import lorrovia.log.Logger;
import lorrovia.newsreader.android.R;
import lorrovia.newsreader.android.activity.NewsList.CheckNewsResult;
import lorrovia.newsreader.android.activity.NewsListVM;
import lorrovia.newsreader.android.activity.event.NewsListChangedEvent;
import lorrovia.newsreader.android.activity.event.NewsListStatusChangedEvent;
import lorrovia.newsreader.android.activity.event.PostCheckNewsEvent;
import lorrovia.newsreader.android.activity.event.PostLoadNewsFromDBEvent;
import lorrovia.newsreader.android.activity.event.PreLoadNewsFromDBEvent;
import lorrovia.newsreader.android.image.DataLoaderServiceManager;
import lorrovia.newsreader.android.image.ImageRequest;
import lorrovia.newsreader.android.image.ImageResponse;
import lorrovia.newsreader.model.News;
import lorrovia.newsreader.service.model.impl.NewsModelService;

public class NewsListHandler implements SwipeDismissList.OnDismissCallback {
	@Inject
	EventManager eventManager;
	@Inject
	OneViewManager oneViewManager;
	@InjectView(R.id.listView)
	ListView listView;
	@Inject
	NewsModelService newsModelService;
	private DocumentList<News> documentList;
	private BaseAdapter adapter;
	ExecutorService executorService;
	private DataLoaderServiceManager<ImageRequest, ImageResponse> imageLoaderServiceManager;
	private SwipeDismissList swipeList;
	private NewsListVM viewModel;
	protected Logger logger = Logger.getLogger(NewsListHandler.class);

	/**
	 * Creates the swipe helper once the layout is set, with end-direction swiping and collapsed
	 * undo, and starts it disabled until a status change enables it.
	 */
	public void onContentChangedEvent(@Observes OnContentChangedEvent event) {
		logger.info("On OnContentChangedEvent");
		// disable swipe to dismiss
		SwipeDismissList.UndoMode mode = SwipeDismissList.UndoMode.COLLAPSED_UNDO;
		swipeList = new SwipeDismissList(listView, this, mode);
		swipeList.setSwipeDirection(SwipeDismissList.SwipeDirection.END);
		swipeList.setSwipeDisabled(true);
	}

	@Override
	public SwipeDismissList.Undoable onDismiss(AbsListView listView, int position) {
		News news = documentList.get(position);
		newsModelService.markAsRead(news.getUrl());
		documentList.remove(position);
		adapter.notifyDataSetChanged();
		if (documentList.size() == 0) {
			logger.info("Show no news");
			eventManager.fire(new NewsListChangedEvent(getViewModel(), false));
		}
		return null;
	}

	/**
	 * Status 0 enables swiping and any other status disables it; the list is then reloaded with
	 * the position reset, using this handler's own viewModel rather than the event's.
	 */
	public void onNewsListStatusChangedEvent(@Observes NewsListStatusChangedEvent event) {
		if (event.getViewModel().getStatus() == 0) {
			swipeList.setSwipeDisabled(false);
		} else {
			swipeList.setSwipeDisabled(true);
		}
		eventManager.fire(new NewsListChangedEvent(viewModel, true));
	}

	/**
	 * The task keeps the triggering event so its resetPosition reaches both the post event and the
	 * redisplay.
	 */
	private AsyncTask<Void, Void, List<News>> createLoadNewsTask(final NewsListChangedEvent event) {
		return new AsyncTask<Void, Void, List<News>>() {

			public void onPreExecute() {
				eventManager.fire(new PreLoadNewsFromDBEvent(documentList));
			};

			@Override
			protected List<News> doInBackground(Void... params) {
				// getAll runs off the UI thread, on the executor the task was started with.
				return newsModelService.getAll();
			}

			@Override
			protected void onPostExecute(List<News> result) {
				eventManager.fire(new PostLoadNewsFromDBEvent(result, documentList, event
						.isResetPosition()));
				displayNewsList(result, event.isResetPosition());
			};

		};
	}

	/**
	 * Each event starts a new task, so reloads can overlap depending on the executor, and the last
	 * one to finish sets the list.
	 */
	public void onNewsListChangedEvent(@Observes NewsListChangedEvent event) {
		createLoadNewsTask(event).executeOnExecutor(executorService);
	}

	public DocumentList<News> getDocumentList() {
		return documentList;
	}

	public void setDocumentList(DocumentList<News> documentList) {
		this.documentList = documentList;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public void setExecutorService(ExecutorService executorService) {
		this.executorService = executorService;
	}

	/**
	 * Clears and refills the shared DocumentList in place rather than replacing the reference, so
	 * every holder of this instance sees the new items; the adapter is notified afterwards.
	 * resetPosition scrolls to the first item after any header.
	 */
	protected void displayNewsList(List<News> result, boolean resetPosition) {
		documentList.clear();
		documentList.add(result);
		adapter.notifyDataSetChanged();

		if (resetPosition) {
			listView.setSelectionAfterHeaderView();
		}
	}

	public DataLoaderServiceManager<ImageRequest, ImageResponse> getImageLoaderServiceManager() {
		return imageLoaderServiceManager;
	}

	public void setImageLoaderServiceManager(
			DataLoaderServiceManager<ImageRequest, ImageResponse> imageLoaderServiceManager) {
		this.imageLoaderServiceManager = imageLoaderServiceManager;
	}

	public NewsListVM getViewModel() {
		return viewModel;
	}

	public void setViewModel(NewsListVM viewModel) {
		this.viewModel = viewModel;
	}

	/**
	 * Refills the list from the event's result, including the events fired by this handler's own
	 * load task.
	 */
	public void onPostLoadNewsFromDB(@Observes PostLoadNewsFromDBEvent event) {
		displayNewsList(event.getResult(), event.isResetPosition());
	}

	/**
	 * Acts only when a successful check found items while the list is empty: it shows the list
	 * view and reloads from the database with the position reset. Over a non-empty list
	 * CheckNewsHandler shows the count button instead.
	 */
	public void onPostCheckNews(@Observes PostCheckNewsEvent event) {

		CheckNewsResult result = event.getResult();
		if (result.isSuccess()) {
			if (result.getDocuments().size() > 0 && event.getDocumentList().size() == 0) {
				logger.error("Render list view");
				// The key is written out here and must match VIEW_LISTVIEW in
				// LoadingIndicatorHanler, which registers the list view under it.
				oneViewManager.show("VIEW_LISTVIEW");
				// Chung ta se kiem tra neu List rong trong khi co du lieu moi
				// Nguoc lai neu list khong rong thi se hien thi nut [Tin moi]
				eventManager.fire(new NewsListChangedEvent(viewModel, true));
			}
		}

	}
}
