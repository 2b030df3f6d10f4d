/*
 * Shows a paged list of documents that an IDocumentService loads for an input document taken from
 * the "document" argument. A subclass fills documentListViewIdContainer in
 * loadDocumentListViewIdContainer, supplies the ListView and assigns documentService before
 * onViewCreated, where it is first used. Scrolling near the end runs loadMore on a worker thread,
 * while the reload menu item runs reload. Each result is posted back through handler, so
 * documentList and adapter change only on the UI thread. The view model's loading flag drives a
 * progress bar on the refresh menu item, and the list and service state are saved to and restored
 * from the Bundle.
 */
package lorrovia.android.framework.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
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

import java.io.Serializable;
import java.util.List;

import lorrovia.android.framework.R;
import lorrovia.android.framework.model.AndroidDocumentList;
import lorrovia.android.framework.mvvm.DocumentListViewModel;
import lorrovia.framework.model.DocumentList;
import lorrovia.framework.mvvm.BaseViewModel;
import lorrovia.framework.mvvm.IViewModelListener;
import lorrovia.framework.service.IDocumentService;
import lorrovia.log.Logger;
import lorrovia.model.Document;

public abstract class AbstractDocumentListFragment<TInputDocument extends Document, TItemDocument extends Document>
		extends BaseFragment {
	/**
	 * Bundle keys used by onSaveInstanceState and loadDocumentListWhenBack.
	 */
	private static final String DOCUMENT_LIST = "DOCUMENT_LIST";
	protected static final String DOCUMENT_SERVICE_STATE = "DOCUMENT_SERVICE_STATE";
	protected static final String ITEM_CLICKED_POSITION = "ITEM_CLICKED_POSITION";

	private final Logger logger = Logger.getLogger(getClass());

	/**
	 * Holds the title and the loading flag; setLoading fires the "LOADING" listener registered in
	 * onViewCreated.
	 */
	private final DocumentListViewModel documentListViewModel = new DocumentListViewModel();

	@Inject
	protected LayoutInflater layoutInflater;

	/**
	 * How many items may still lie beyond the visible ones when a load starts. With
	 * firstVisibleItem 10, 8 visible and 48 in total, 10 + 30 + 8 = 48 >= 48 starts a load; with
	 * 49 in total it does not.
	 */
	protected static final int PRELOAD_ITEMS = 30;

	protected IDocumentService<TInputDocument, TItemDocument> documentService;

	protected TInputDocument inputDocument;

	protected DocumentList<TItemDocument> documentList;

	protected Handler handler;

	protected BaseAdapter adapter;

	private View loadingComponent;

	/**
	 * -1 means no item has been clicked yet.
	 */
	protected int itemClickedPosition = -1;

	/**
	 * Its layout, menu and id fields are read in onCreateView, onCreateOptionsMenu and the
	 * progress bar methods.
	 */
	protected DocumentListViewIdContainer documentListViewIdContainer;

	private MenuItem refreshMenuItem;

	/**
	 * Stays false until the options menu is inflated, so no scroll event starts a load before
	 * refreshMenuItem exists for the progress bar.
	 */
	private boolean isLayoutRendered = false;
	/**
	 * Blocks a second loadMore while one is pending.
	 */
	private boolean isLoadingMore = false;

	public static class DocumentListViewIdContainer {
		public int id__action_reload;
		public int layout__activity_document_list;
		public int layout__layout_loading;
		public int menu__document_list;
		public int layout__progressbar;
	}

	protected abstract void loadDocumentListViewIdContainer();

	/**
	 * Hook that runs on every scroll once the layout is rendered, before the preload check.
	 */
	protected void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	private final AbsListView.OnScrollListener onScroll = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (isLayoutRendered) {
				onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				if ((firstVisibleItem + PRELOAD_ITEMS + visibleItemCount >= totalItemCount) && !isLoadingMore && documentService != null) {
					// Set before anything is posted, so further scroll events in the same pass do
					// not start a second thread.
					isLoadingMore = true;
					handler.post(new Runnable() {

						@Override
						public void run() {
							documentListViewModel.setLoading(true);
							// The full loading view appears only for the first page; later pages
							// show only the menu progress bar.
							if (documentList.size() == 0) {
								loadingComponent.setVisibility(View.VISIBLE);
							}
						}
					});
					// loadMore runs off the UI thread; its results reach the list only through the
					// posted runnables below.
					new Thread(new Runnable() {

						@Override
						public void run() {
							// One service call at a time, with its post, so a load begun before a
							// reload reaches the list before the reload's refill.
							synchronized (documentService) {
								final List<TItemDocument> foundDocuments = documentService.loadMore();
								if (foundDocuments != null && foundDocuments.size() > 0) {
									handler.post(new Runnable() {

										@Override
										public void run() {
											documentList.add(foundDocuments);
											documentListViewModel.setLoading(false);
											adapter.notifyDataSetChanged();
											if (loadingComponent.isShown()) {
												loadingComponent.setVisibility(View.GONE);
											}
											// Cleared only after items arrive. When loadMore
											// returns nothing, the flag stays true, so scrolling
											// starts no more loads until a reload resets it.
											isLoadingMore = false;
										}
									});

								} else {

									handler.post(new Runnable() {

										@Override
										public void run() {
											// No more documents
											documentListViewModel.setLoading(false);
											loadingComponent.setVisibility(View.GONE);
										}

									});
								}
							}
						}
					}).start();
				}
			}
		}
	};



	/**
	 * Reads the Bundle only when documentList is null, so a retained instance keeps its own list.
	 * With no saved list, it starts from an empty list.
	 */
	protected void loadDocumentListWhenBack(Bundle savedInstanceState) {
		if (documentList == null) {
			if (savedInstanceState != null) {
				documentList = (DocumentList<TItemDocument>) savedInstanceState.getSerializable(DOCUMENT_LIST);
				Serializable documentServiceState = savedInstanceState.getSerializable(DOCUMENT_SERVICE_STATE);
				if (documentServiceState != null) {
					// Hands the saved paging state back to the service before any load, so loading
					// continues from where it stopped.
					documentService.loadState(documentServiceState);	
				}
			}

			if (documentList == null) {
				documentList = new DocumentList<TItemDocument>();
			}
		}
	}
	/**
	 * Resets inputDocument to null when the fragment has no arguments.
	 */
	protected void loadInputDocument() {
		Bundle extras = getArguments();
		inputDocument = null;
		if (extras != null) {
			inputDocument = (TInputDocument) extras.getSerializable("document");
		}
	}

	protected abstract ListView getListView();

	/**
	 * Default row inflates a new simple_list_item_1 showing the document's toString; convertView
	 * is not reused.
	 */
	protected View getViewRow(View convertView, ViewGroup parent, final TItemDocument document) {
		TextView returnView = (TextView) layoutInflater.inflate(android.R.layout.simple_list_item_1, null);
		returnView.setText(document.toString());
		return returnView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The subclass must fill the container first. When it stays null, only an error is logged,
		// and neither super.onCreate nor setHasOptionsMenu runs.
		loadDocumentListViewIdContainer();
		if (documentListViewIdContainer == null) {
			logger.error("Not set documentListViewIdContainer");		
		} else {
			super.onCreate(savedInstanceState);
			setHasOptionsMenu(true);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setRetainInstance(true);
		// A Handler built with no arguments binds to the calling thread's Looper, the UI thread
		// here, so worker posts run there.
		handler = new Handler();
		loadInputDocument();
		// Requires the "document" argument, since inputDocument is dereferenced.
		documentListViewModel.setTitle(inputDocument.getName());
		documentListViewModel.setLoading(false);
		getActivity().setTitle(documentListViewModel.getTitle());
		documentListViewModel.addListener("TITLE", new IViewModelListener() {

			@Override
			public void onChange(BaseViewModel viewModel, Object value) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
					}
				});
			}
		});
		documentListViewModel.addListener("LOADING", new IViewModelListener() {
			@Override
			public void onChange(BaseViewModel viewModel, Object value) {
				// The flag is posted to the handler, so the progress bar changes on the UI thread
				// even when setLoading runs elsewhere.
				final boolean loading = (Boolean) value;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (loading) {
							showRefreshProgressBar();
						} else {
							hideRefreshProgressBar();
						}
					}
				});
			}
		});
		// The service gets its input before any saved state is restored and before any load.
		documentService.setInputDocument(inputDocument);
		loadDocumentListWhenBack(savedInstanceState);
		AndroidDocumentList<TItemDocument> androidDocumentList = new AndroidDocumentList<TItemDocument>(documentList) {

			@Override
			protected View getViewForItem(View convertView, ViewGroup parent, final TItemDocument document) {
				return getViewRow(convertView, parent, document);
			}
		};

		adapter = androidDocumentList.getAdapter(layoutInflater);
		getListView().setAdapter(adapter);
		getListView().setOnScrollListener(onScroll);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A null item at the clicked position is ignored, and the position is left
				// unchanged.
				TItemDocument clickedDocument = documentList.get(position);
				if (clickedDocument != null) {
					itemClickedPosition = position;
					onItemDocumentClicked(position, clickedDocument);
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must contain a view with id loadingComponent, which the scroll loader shows
		// and hides.
		View rootView = inflater.inflate(documentListViewIdContainer.layout__activity_document_list, container, false);
		loadingComponent = rootView.findViewById(R.id.loadingComponent);
		return rootView;
	}

	protected void onItemDocumentClicked(int position, TItemDocument clickedDocument) {

	}

	@SuppressLint("NewApi") 
	private void showRefreshProgressBar() {
		// An action view needs API 11 and expandActionView needs API 14; older devices show no
		// progress bar.
		if (Build.VERSION.SDK_INT >= 11) {
			refreshMenuItem.setActionView(documentListViewIdContainer.layout__progressbar);
		}
		if (Build.VERSION.SDK_INT >= 14) {
			refreshMenuItem.expandActionView();		
		}
	}

	@SuppressLint("NewApi") 
	private void hideRefreshProgressBar() {
		if (Build.VERSION.SDK_INT >= 11) {
			refreshMenuItem.setActionView(null);
		}
		if (Build.VERSION.SDK_INT >= 14) {
			refreshMenuItem.collapseActionView();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		logger.info("onSaveInstanceState");
		// The list and the service state must be Serializable for the Bundle.
		outState.putSerializable(DOCUMENT_LIST, documentList);
		outState.putInt(ITEM_CLICKED_POSITION, itemClickedPosition);
		outState.putSerializable(DOCUMENT_SERVICE_STATE, documentService.getState());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(documentListViewIdContainer.menu__document_list, menu);
		refreshMenuItem = menu.findItem(documentListViewIdContainer.id__action_reload);
		// The earliest point at which refreshMenuItem exists, so scroll loading is allowed from
		// here on.
		isLayoutRendered = true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == documentListViewIdContainer.id__action_reload) {
			refreshMenuItem = item;
			documentListViewModel.setLoading(true);
			// Re-enables scroll loading, for example after loadMore has reached the end.
			isLoadingMore = false;
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Uses the same lock as loadMore, so a load already running posts its items
					// first and the refill below then replaces them.
					synchronized (documentService) {
						final List<TItemDocument> documents = documentService.reload();
						handler.post(new Runnable() {

							@Override
							public void run() {
								// Clearing before adding leaves only the reload result in the
								// list.
								documentList.clear();
								documentList.add(documents);
								adapter.notifyDataSetChanged();
								documentListViewModel.setLoading(false);

							}
						});

					}
				}
			}).start();

		}
		// The parent handler still runs for every item, the reload item included.
		return super.onOptionsItemSelected(item);
	}

}
