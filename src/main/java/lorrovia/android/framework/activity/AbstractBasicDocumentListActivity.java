/*
 * Shows documents fetched from an IDocumentService in a ListView, with a loading indicator while
 * they load. onCreate inflates the layout and calls the subclass's setup(), which must assign
 * documentService. It then wraps the shared documentList in an AndroidDocumentList adapter whose
 * rows come from getViewRow, and starts a reload unless reloading is left to onResume.
 * ReloadDataTask calls documentService.reload() off the UI thread, replaces documentList's
 * contents with the result and notifies the adapter. showLoading and hideLoading post to the
 * handler and switch between the full loading view and an action-bar progress item.
 */
package lorrovia.android.framework.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.List;
import java.util.Vector;

import lorrovia.android.framework.R;
import lorrovia.android.framework.model.AndroidDocumentList;
import lorrovia.framework.model.DocumentList;
import lorrovia.framework.service.IDocumentService;

public abstract class AbstractBasicDocumentListActivity<TInputDocument, TItemDocument> extends BaseActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	protected ListView listView;

	private View loadingComponent;

	protected IDocumentService<TInputDocument, TItemDocument> documentService;

	protected BaseAdapter adapter;

	protected DocumentList<TItemDocument> documentList;

	@Inject
	protected LayoutInflater layoutInflater;

	protected int itemClickedPosition;

	protected Handler handler;

	private MenuItem loadingMI;

	private boolean refreshOnResume = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			setContentView(getLayoutId());

			loadingComponent = findViewById(R.id.loadingComponent);

			listView = (ListView) findViewById(R.id.listView);
			// Reset before setup() so that only the subclass's setup can turn on
			// refresh-on-resume.
			setRefreshOnResume(false);
			handler = new Handler();

			documentList = new DocumentList<TItemDocument>();

			// Runs after documentList and handler exist but before the adapter is built; if setup
			// leaves documentService null, no adapter is set and nothing ever loads.
			setup();

			if (documentService == null) {
				logger.error("Document Service is not initialized");
			} else {
				AndroidDocumentList<TItemDocument> androidDocumentList = new AndroidDocumentList<TItemDocument>(
						documentList) {
					@Override
					protected View getViewForItem(View convertView, ViewGroup parent, TItemDocument document) {
						return AbstractBasicDocumentListActivity.this.getViewRow(convertView, parent, document);
					}
				};

				adapter = androidDocumentList.getAdapter(layoutInflater);
				getListView().setAdapter(adapter);
				getListView().setOnItemClickListener(this);

				// When setup enabled refresh-on-resume, the first load comes from onResume
				// instead, so the list is not loaded twice at start.
				if (!isRefreshOnResume()) {
					reload();
				}
			}
		} catch (Exception e) {
			logger.error("Error at onCreate");
			e.printStackTrace();
			// Rethrowing wrapped makes creation fail outright rather than continue with a
			// half-built activity.
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (isRefreshOnResume()) {
			reload();
		}
	}

	protected void reload() {
		new ReloadDataTask().execute();
	}

	protected void setRefreshOnResume(boolean refreshOnResume) {
		this.refreshOnResume = refreshOnResume;
	}

	protected boolean isRefreshOnResume() {
		return this.refreshOnResume;
	}

	protected int getLayoutId() {
		return R.layout.activity_document_list;
	}

	protected ListView getListView() {
		return listView;
	}

	protected View getViewRow(View convertView, ViewGroup parent, TItemDocument document) {
		// Inflate your row
		TextView returnView = (TextView) layoutInflater.inflate(android.R.layout.simple_list_item_1, null);
		returnView.setText(document.toString());
		return returnView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter was built over this same documentList, so the clicked list position indexes
		// it directly.
		TItemDocument clickedDocument = documentList.get(position);
		if (clickedDocument != null) {
			itemClickedPosition = position;
			onItemDocumentClicked(position, clickedDocument);
		}
	}

	protected void onItemDocumentClicked(int position, TItemDocument clickedDocument) {
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Do nothing
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Do nothing
	}

	protected void showLoading() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// If items are already shown, only the action-bar spinner appears and the list
				// stays visible; on a first load with size 0 the full loading component is shown
				// instead.
				if (documentList != null && documentList.size() > 0) {
					loadingComponent.setVisibility(View.GONE);
					showMenuProgressBar();
				} else {
					loadingComponent.setVisibility(View.VISIBLE);
					hideMenuProgressBar();
				}
			}
		});
	}

	protected void hideLoading() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				loadingComponent.setVisibility(View.GONE);
				hideMenuProgressBar();
			}
		});
	}

	private void showMenuProgressBar() {
		// loadingMI stays null until onCreateOptionsMenu runs, so loading calls made before the
		// menu exists change nothing.
		if (loadingMI != null) {
			loadingMI.setVisible(true);
		}
	}

	private void hideMenuProgressBar() {
		if (loadingMI != null) {
			loadingMI.setVisible(false);
		}
	}

	class ReloadDataTask extends AsyncTask<Void, Void, List<TItemDocument>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showLoading();
		}

		@Override
		protected List<TItemDocument> doInBackground(Void... params) {
			List<TItemDocument> documents = null;
			try {
				documents = documentService.reload();
			} catch (Exception e) {
				e.printStackTrace();
				// A failed reload yields an empty list, so onPostExecute clears the old items and
				// shows none.
				documents = new Vector<TItemDocument>();
			}

			return documents;
		}

		@Override
		protected void onPostExecute(List<TItemDocument> result) {
			super.onPostExecute(result);
			// Runs on the UI thread; clearing before adding replaces the contents, and
			// notifyDataSetChanged redraws the rows.
			documentList.clear();
			documentList.add(result);
			adapter.notifyDataSetChanged();

			hideLoading();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_list, menu);

		// R.menu.menu_list must contain an item with id loading; findItem returns null otherwise
		// and the next line throws.
		loadingMI = menu.findItem(R.id.loading);
		loadingMI.setVisible(false);
		loadingMI.setActionView(R.layout.refresh_menuitem);

		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the last clicked position survives recreation; the documents themselves are fetched
		// again.
		outState.putInt("itemClickedPosition", itemClickedPosition);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.containsKey("itemClickedPosition")) {
			itemClickedPosition = savedInstanceState.getInt("itemClickedPosition");
		}
	}

	/**
	 * Subclasses assign documentService here, and may call setRefreshOnResume(true).
	 */
	protected abstract void setup();
}
