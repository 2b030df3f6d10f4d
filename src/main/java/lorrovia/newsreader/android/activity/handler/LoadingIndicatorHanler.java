/*
 * Switches the news screen between the list, a loading indicator and an empty-list view, driven by
 * the load and check events. Database loads show loading first, then the list or the empty view by
 * the loaded count. Checks show full-screen loading only over an empty list; otherwise a manual
 * check puts a progress spinner in the refresh menu item. init must run after view injection and
 * before these events arrive.
 */
package lorrovia.newsreader.android.activity.handler;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import javax.inject.Inject;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

import lorrovia.framework.model.DocumentList;
import lorrovia.log.Logger;
import lorrovia.newsreader.android.R;
import lorrovia.newsreader.android.activity.NewsList.CheckNewsResult;
import lorrovia.newsreader.android.activity.event.PostCheckNewsEvent;
import lorrovia.newsreader.android.activity.event.PostLoadNewsFromDBEvent;
import lorrovia.newsreader.android.activity.event.PreCheckNewsEvent;
import lorrovia.newsreader.android.activity.event.PreLoadNewsFromDBEvent;
import lorrovia.newsreader.model.News;

public class LoadingIndicatorHanler {
	@InjectView(R.id.listView)
	ListView listView;
	@InjectView(R.id.loadingComponent)
	View loadingComponent;
	@InjectView(R.id.unreadNoNewsComponent)
	View noNewsComponent;
	@Inject
	OneViewManager oneViewManager;
	private static final String VIEW_LISTVIEW = "VIEW_LISTVIEW";
	private static final String VIEW_LOADING = "VIEW_LOADING";
	private static final String VIEW_NONEWS = "VIEW_NONEWS";
	private static final Logger logger = Logger.getLogger(LoadingIndicatorHanler.class);
	private DocumentList<News> documentList;
	private MenuItem refreshMenuItem;
	private View progressBar;

	/**
	 * The progress bar is inflated once without a parent and reused as the refresh item's action
	 * view for every manual check.
	 */
	@Inject
	public LoadingIndicatorHanler(LayoutInflater inflater) {
		progressBar = inflater.inflate(R.layout.progressbar, null);
	}

	/**
	 * Registers the three views under their keys; the handlers below switch between them only
	 * through oneViewManager.show.
	 */
	public void init() {
		oneViewManager.put(VIEW_LISTVIEW, new DefaultView(listView));
		oneViewManager.put(VIEW_LOADING, new DefaultView(loadingComponent));
		oneViewManager.put(VIEW_NONEWS, new DefaultView(noNewsComponent));
	}

	/**
	 * The list view is hidden directly only when nothing is displayed yet; with items present it
	 * is not hidden here.
	 */
	public void onPreLoadNewsFromDB(@Observes PreLoadNewsFromDBEvent event) {
		if (event.getDocumentList().size() == 0) {
			listView.setVisibility(View.GONE);
		}
		oneViewManager.show(VIEW_LOADING);
	}

	/**
	 * Zero loaded news shows the empty view; any other count shows the list.
	 */
	public void onPostLoadNewsFromDBEvent(@Observes PostLoadNewsFromDBEvent event) {
		if (event.getResult().size() == 0) {
			logger.error("Show showNoNews");
			oneViewManager.show(VIEW_NONEWS);
		} else {
			logger.error("Show list view");
			oneViewManager.show(VIEW_LISTVIEW);
		}
	}

	/**
	 * Over a non-empty list, only a manual check with a known menu item swaps in the spinner;
	 * automatic checks leave the menu alone.
	 */
	public void onPreCheckNews(@Observes PreCheckNewsEvent event) {
		if (event.getDocumentList().size() == 0) {
			oneViewManager.show(VIEW_LOADING);
		} else {
			if (!event.isAutoCheck() && refreshMenuItem != null) {
				refreshMenuItem.setActionView(progressBar);
			}
		}
	}

	/**
	 * Restores the refresh item for manual checks whatever the outcome. On success it shows the
	 * empty view when neither the check nor the current list has items, and the list otherwise; on
	 * failure the views are left to CheckNewsHandler's retry handling.
	 */
	public void onPostCheckNews(@Observes PostCheckNewsEvent event) {
		logger.info("pre check news from db");
		CheckNewsResult result = event.getResult();
		if (!event.isAutoCheck() && refreshMenuItem != null) {
			refreshMenuItem.setActionView(null);
		}

		if (result.isSuccess()) {
			if (result.getDocuments().size() == 0 && event.getDocumentList().size() == 0) {
				logger.error("result is empty and document list is empty");
				oneViewManager.show(VIEW_NONEWS);
			} else {
				logger.info("Ensure that listview is showed");
				oneViewManager.show(VIEW_LISTVIEW);
			}
		}
	}

	public MenuItem getRefreshMenuItem() {
		return refreshMenuItem;
	}

	/**
	 * Until this is set refreshMenuItem is null and the spinner steps are skipped.
	 */
	public void setRefreshMenuItem(MenuItem refreshMenuItem) {
		this.refreshMenuItem = refreshMenuItem;
	}

	public DocumentList<News> getDocumentList() {
		return documentList;
	}

	public void setDocumentList(DocumentList<News> documentList) {
		this.documentList = documentList;
	}

}
