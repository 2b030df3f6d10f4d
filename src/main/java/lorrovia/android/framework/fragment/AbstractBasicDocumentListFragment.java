/*
 * A base fragment that shows the items of an IDocumentService in a ListView. A subclass sets
 * documentService and supplies setupNoneView. onCreate fills documentList with one reload on the
 * calling thread. onViewCreated connects an adapter built over documentList to the list. Later
 * reloads run in ReloadDataTask: the service is queried in the background, and then documentList
 * is refilled and the adapter notified on the UI thread. The list's scroll position is saved and
 * restored under the bundle key "listview".
 */
package lorrovia.android.framework.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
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
import lorrovia.android.framework.activity.IReloadable;
import lorrovia.android.framework.model.AndroidDocumentList;
import lorrovia.framework.model.DocumentList;
import lorrovia.framework.service.IDocumentService;
import lorrovia.log.Logger;

public abstract class AbstractBasicDocumentListFragment<TInputDocument, TItemDocument> extends
        BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, IReloadable {
    
    @Inject
    protected LayoutInflater layoutInflater;
    
    protected ListView listView;
    
    protected Handler handler;
    
    protected IDocumentService<TInputDocument, TItemDocument> documentService;
    
    protected BaseAdapter adapter;
    
    protected DocumentList<TItemDocument> documentList;
    
    protected Logger logger = Logger.getLogger(getClass());
    
    private View loadingComponent;
    
    protected int itemClickedPosition;
    
    private MenuItem loadingMI;
    
    /**
     * When true, each onResume starts a background reload.
     */
    private boolean refreshOnResume = false;
    
    @Override
    public void onResume() {
        super.onResume();
        if (isRefreshOnResume()) {
            new ReloadDataTask().execute();
        }
    }
    
    protected void setRefreshOnResume(boolean refreshOnResume) {
        this.refreshOnResume = refreshOnResume;
    }
    
    protected boolean isRefreshOnResume() {
        return refreshOnResume;
    }
    
    protected void setupView(View rootView) {
        // nothing todo
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        handler = new Handler();
        
        // documentList must exist before the service results are added to it below, so
        // initDocumentList runs first.
        initDocumentList();
        setupNoneView();
        
        // documentService is not injected. A subclass must assign it before this point; otherwise
        // the list starts empty and only an error is logged.
        if (documentService == null) {
            logger.error("Document Service is not initialized");
        } else {
            List<TItemDocument> documents = documentService.reload();
            documentList.clear();
            documentList.add(documents);
        }
    }
    
    protected void initDocumentList() {
        documentList = new DocumentList<TItemDocument>();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        
        // Any layout returned by getLayoutId must contain views with these two ids. Otherwise
        // these fields are null and later calls on them fail.
        loadingComponent = rootView.findViewById(R.id.loadingComponent);
        listView = (ListView) rootView.findViewById(R.id.listView);
        
        setHasOptionsMenu(true);
        
        setupView(rootView);
        
        return rootView;
    }
    
    protected int getLayoutId() {
        return R.layout.activity_document_list;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        
        try {
            super.onActivityCreated(savedInstanceState);
            // This reads the same "listview" key that onSaveInstanceState writes.
            if (savedInstanceState != null) {
                // Restore the saved list view state.
                Parcelable listViewSavedState = savedInstanceState.getParcelable("listview");
                if (listViewSavedState != null) {
                    getListView().onRestoreInstanceState(listViewSavedState);
                }
            }
        } catch (Exception e) {
            logger.error("Error at onActivityCreated");
            e.printStackTrace();
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // The adapter is built from documentList. ReloadDataTask refills that same object and
            // calls notifyDataSetChanged so the rows update.
            AndroidDocumentList<TItemDocument> androidDocumentList = new AndroidDocumentList<TItemDocument>(
                    documentList) {
                @Override
                protected View getViewForItem(View convertView, ViewGroup parent, TItemDocument document) {
                    return getViewRow(convertView, parent, document);
                }
            };
            adapter = androidDocumentList.getAdapter(layoutInflater);
            getListView().setAdapter(adapter);
            getListView().setOnItemClickListener(this);
        } catch (Exception e) {
            logger.error("Error at onViewCreated");
            e.printStackTrace();
        }
    }
    
    /**
     * Override this method to have nice view
     */
    protected View getViewRow(View convertView, ViewGroup parent, TItemDocument document) {
        // Every call inflates a new row that shows document.toString().
        TextView returnView = (TextView) layoutInflater.inflate(android.R.layout.simple_list_item_1, null);
        returnView.setText(document.toString());
        return returnView;
    }
    
    protected ListView getListView() {
        return listView;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        // The position indexes documentList directly. A null entry is ignored, and
        // itemClickedPosition then keeps its previous value.
        TItemDocument clickedDocument = documentList.get(position);
        
        if (clickedDocument != null) {
            itemClickedPosition = position;
            onItemDocumentClicked(position, clickedDocument);
        }
        
    }
    
    protected void onItemDocumentClicked(int position, TItemDocument clickedDocument) {
        // nothing to do
    }
    
    protected void showLoading() {
        // The work is posted to the handler created in onCreate, so callers on other threads can
        // use this. When items are already shown, the list stays visible and the menu spinner
        // appears; when the list is empty, the full loading view is shown.
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                if (documentList.size() > 0) {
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
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_list, menu);
        // loadingMI stays null until the menu is created, which is why the show and hide helpers
        // check it for null.
        loadingMI = menu.findItem(R.id.loading);
        loadingMI.setVisible(false);
        loadingMI.setActionView(R.layout.refresh_menuitem);
    }
    
    private void showMenuProgressBar() {
        if (loadingMI != null) {
            loadingMI.setVisible(true);
        }
    }
    
    private void hideMenuProgressBar() {
        if (loadingMI != null) {
            loadingMI.setVisible(false);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // Save list state
            Parcelable listViewState = getListView().onSaveInstanceState();
            // The state is saved under "listview" so onActivityCreated can restore the scroll
            // position.
            outState.putParcelable("listview", listViewState);
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            logger.error("Error at onSaveInstanceState");
            e.printStackTrace();
        }
    }
    
    abstract protected void setupNoneView();
    
    @Override
    public void reload() {
        new ReloadDataTask().execute();
    }
    
    class ReloadDataTask extends AsyncTask<Void, Void, List<TItemDocument>> {
        
        @Override
        protected List<TItemDocument> doInBackground(Void... params) {
            // This runs on a worker thread. A missing service or an exception produces an empty
            // list, which onPostExecute then uses to clear the displayed items.
            try {
                if (documentService != null) {
                    return documentService.reload();
                } else {
                    logger.error("DocumentService could not be null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Vector<TItemDocument>();
        }
        
        @Override
        protected void onPostExecute(List<TItemDocument> result) {
            try {
                super.onPostExecute(result);
                // This runs on the UI thread: the list contents are replaced in place before the
                // adapter is told that the data changed.
                documentList.clear();
                documentList.add(result);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
