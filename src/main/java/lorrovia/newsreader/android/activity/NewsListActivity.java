/*
 * Shows stored news as a list that can be filtered by status, and turns list and menu actions into
 * events for injected handlers. onCreate builds the adapter over a shared DocumentList and
 * registers a repository filter that reads the current status from the view model on every query.
 * It also passes the list, the executor and the view model to the handlers. onStart binds the
 * image loader service. When that service connects, the news is loaded from the database, and the
 * results arrive as events that the handlers apply to the list. onCreate must run before onStart
 * so the executor exists. onDestroy removes the filter and stops the thread pools.
 */
package lorrovia.newsreader.android.activity;

import android.app.ActionBar;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import roboguice.inject.InjectView;

import lorrovia.android.framework.BundleEvent;
import lorrovia.android.framework.activity.BaseActivity;
import lorrovia.android.framework.model.AndroidDocumentList;
import lorrovia.android.framework.service.alarm.BRAlarmService;
import lorrovia.framework.model.DocumentList;
import lorrovia.framework.repository.ormlite.OrmliteRepository;
import lorrovia.newsreader.android.R;
import lorrovia.newsreader.android.activity.event.MarkAllAsReadEvent;
import lorrovia.newsreader.android.activity.event.NewsListChangedEvent;
import lorrovia.newsreader.android.activity.event.NewsListStatusChangedEvent;
import lorrovia.newsreader.android.activity.event.NumberNewsClickedEvent;
import lorrovia.newsreader.android.activity.event.PostLoadNewsFromDBEvent;
import lorrovia.newsreader.android.activity.event.PreLoadNewsFromDBEvent;
import lorrovia.newsreader.android.activity.event.RetryCheckNewsEvent;
import lorrovia.newsreader.android.activity.handler.CheckNewsHandler;
import lorrovia.newsreader.android.activity.handler.LoadingIndicatorHanler;
import lorrovia.newsreader.android.activity.handler.MarkAllAsReadHandler;
import lorrovia.newsreader.android.activity.handler.NewsListHandler;
import lorrovia.newsreader.android.activity.handler.OneViewManager;
import lorrovia.newsreader.android.application.NewsRoute;
import lorrovia.newsreader.android.image.DataLoaderServiceManager;
import lorrovia.newsreader.android.image.IImageLoaderServiceListener;
import lorrovia.newsreader.android.image.ImageLoaderService;
import lorrovia.newsreader.android.image.ImageRequest;
import lorrovia.newsreader.android.image.ImageResponse;
import lorrovia.newsreader.android.service.CheckNewsService;
import lorrovia.newsreader.model.News;
import lorrovia.newsreader.repository.INewsRepository;
import lorrovia.newsreader.repository.ormlite.NewsRepository;
import lorrovia.newsreader.service.model.INewsModelService;

public class NewsListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private static final String LIST_INSTANCE_STATE = "listview";

    @Inject
    INewsRepository newsRepository;

    /**
     * Holds the current status filter, where -1 means all statuses, 0 and 1 select one status; the
     * filter, the handlers and the navigation callback all read it.
     */
    private NewsListVM viewModel;

    /**
     * The one list that the adapter shows and that the handlers fill, so every change to the rows
     * goes through it.
     */
    private DocumentList<News> documentList;

    /**
     * Kept so that onDestroy can unregister exactly this filter from the repository.
     */
    private OrmliteRepository.IOrmliteQueryBuilderFilter<News> statusFilter;

    @InjectView(R.id.listView)
    ListView listView;

    @Inject
    CheckNewsService checkNewsService;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why the navigation callback checks it
     * first.
     */
    private MenuItem markAllAsReadMenuItem;

    private BaseAdapter adapter;

    @Inject
    CheckNewsHandler checkNewsHandler;

    @Inject
    LoadingIndicatorHanler loadingIndicatorHanler;

    @Inject
    LayoutInflater layoutInflater;

    @Inject
    NewsListHandler newsListHandler;

    @Inject
    BRAlarmService brAlarmService;

    private ExecutorService executorService;

    public ImageLoader imageLoader;

    @Inject
    INewsModelService newsModelService;

    @Inject
    MarkAllAsReadHandler markAllAsReadHandler;

    @Inject
    OneViewManager oneViewManager;


    DataLoaderServiceManager<ImageRequest, ImageResponse> imageLoaderServiceManager;


    @Override
    protected void onStart() {
        super.onStart();
        // A new manager is built on every start, and onStop stops it, so the service is bound only
        // while the activity is visible.
        imageLoaderServiceManager = new DataLoaderServiceManager<>(this, ImageLoaderService.class, listener);
        imageLoaderServiceManager.start();
        // The handler gets the current manager each time, because onStart replaces it.
        newsListHandler.setImageLoaderServiceManager(imageLoaderServiceManager);
    }

    @Override
    protected void onStop() {
        imageLoaderServiceManager.stop();
        super.onStop();
    }

    IImageLoaderServiceListener<ImageRequest, ImageResponse> listener = new IImageLoaderServiceListener<ImageRequest, ImageResponse>() {

        @Override
        public void onConnected() {
            // A fresh task is created on each connection because an AsyncTask instance can run
            // only once. It runs on the shared pool, not the default serial executor.
            createLoadNewsTask().executeOnExecutor(executorService);
        }

        @Override
        public void onLoadedData(ImageRequest request, ImageResponse response) {
            // Views may only be touched on the UI thread, so the refresh is posted there.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    updateImageForVisibleItems();
                }
            });
        }
    };

    /**
     * Fills in images for the rows now on screen that are still hidden and waiting for one. Each
     * such row asks the loader service for the URL stored in the image view's tag, and shows the
     * bitmap once the service reports that the download is finished.
     */
    private void updateImageForVisibleItems() {

        try {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisibleItemPosition = listView.getLastVisiblePosition();
            // Child indexes count from the first visible row. For example, with first 5 and last
            // 9, i runs from 0 to 4, which covers five children.
            for (int i = 0; i <= lastVisibleItemPosition - firstVisiblePosition; i++) {
                View rowView = listView.getChildAt(i);
                if (rowView != null && rowView.getTag() instanceof ViewHolder) {
                    ViewHolder viewHolder = (ViewHolder) rowView.getTag();
                    if (viewHolder.image.getVisibility() == View.INVISIBLE) {
                        String imageUrl = viewHolder.image.getTag().toString();
                        ImageRequest imageRequest = new ImageRequest(imageUrl, ImageRequest.ImageRequestType.Bitmap);
                        ImageResponse result = imageLoaderServiceManager.execute(imageRequest);
                        // While the image is still downloading, the row stays hidden; a later
                        // onLoadedData call tries it again.
                        if (!result.isDownloading()) {
                            viewHolder.image.setImageBitmap(result.getBitmap());
                            viewHolder.image.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be requested before setContentView so the action bar can show the progress
        // indicator.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(R.layout.news_list);

        viewModel = new NewsListVM();
        // -1 shows news of every status
        viewModel.setStatus(-1);

        documentList = new DocumentList<News>();

        AndroidDocumentList<News> androidDocumentList = new AndroidDocumentList<News>(
                documentList) {

            @Override
            protected View getViewForItem(View convertView, ViewGroup parent,
                                          News document) {
                // Every row is built by getViewRow, which keeps the row layout in this class.
                return getViewRow(convertView, parent, document);
            }
        };

        adapter = androidDocumentList.getAdapter(layoutInflater);

        listView.setAdapter(adapter);
        listView.setClickable(true);
        listView.setOnItemClickListener(this);

        // Schedules the next alarm run each time the activity is created.
        brAlarmService.startNextTime();

        // Shared by the load task, newsListHandler and checkNewsHandler; at most four tasks run at
        // once. Shut down, with the image loader's, when the activity is destroyed.
        executorService = Executors.newFixedThreadPool(4);
        // The application context is passed so the loader does not hold on to this activity.
        imageLoader = new ImageLoader(getApplicationContext());

        SpinnerAdapter spinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.item_document_filters_action_list,
                android.R.layout.simple_spinner_dropdown_item);

        // The spinner's entries line up with the position numbers handled in onNavigationListener.
        getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        getActionBar().setListNavigationCallbacks(spinnerAdapter,
                onNavigationListener);

        // Add filters
        NewsRepository repository = (NewsRepository) newsRepository;

        // The filter runs at query time, so changing viewModel's status changes what the next
        // query returns without adding a new filter.
        repository.addFilter(statusFilter = new OrmliteRepository.IOrmliteQueryBuilderFilter<News>() {

            @Override
            public void filter(QueryBuilder<News, Integer> queryBuilder) {
                try {
                    // A negative status means no status filter
                    if (viewModel.getStatus() >= 0) {
                        Where<News, Integer> where = queryBuilder.where();
                        where.eq("status", viewModel.getStatus());
                    }

                    // Newest first by id, capped at 20 rows. For example, status 0 selects the 20
                    // highest-id news items whose status is 0.
                    queryBuilder.orderBy("id", false);
                    queryBuilder.limit(20);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        newsListHandler.setAdapter(adapter);
        newsListHandler.setDocumentList(documentList);
        newsListHandler.setExecutorService(executorService);
        newsListHandler.setViewModel(viewModel);

        checkNewsHandler.setDocumentList(documentList);
        checkNewsHandler.setExecutorService(executorService);
        // init is called only after the list and the executor are set, so the handler has both
        // when it starts.
        checkNewsHandler.init();

        loadingIndicatorHanler.setDocumentList(documentList);
        loadingIndicatorHanler.init();

        if (savedInstanceState != null) {

            Parcelable listInstanceState = savedInstanceState.getParcelable(LIST_INSTANCE_STATE);
            // Restores the scroll position that onSaveInstanceState saved under the same key.
            listView.onRestoreInstanceState(listInstanceState);
        }


    }

    private AsyncTask<Void, Void, List<News>> createLoadNewsTask() {
        return new AsyncTask<Void, Void, List<News>>() {

            @Override
            public void onPreExecute() {
                // Runs on the UI thread before the query, so handlers can show that a load is
                // under way.
                eventManager.fire(new PreLoadNewsFromDBEvent(documentList));
            }

            @Override
            protected List<News> doInBackground(Void... params) {
                // Runs on a pool thread. The repository filter registered in onCreate limits and
                // orders the result.
                return newsModelService.getAll();
            }

            @Override
            protected void onPostExecute(List<News> result) {
                // The loaded rows are passed on first; then a check for new news is requested with
                // false, the same flag the automatic path uses, whereas the retry button and
                // reload menu item pass true.
                eventManager.fire(new PostLoadNewsFromDBEvent(result, documentList, false));
                eventManager.fire(new RetryCheckNewsEvent(false));

            }
        };
    }

    /**
     * Builds a list row, reusing its views through the ViewHolder pattern.
     *
     * @param convertView
     * @param parent
     * @param document
     * @return
     */
    protected View getViewRow(View convertView, ViewGroup parent, News document) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.news_list_item, parent,
                    false);

            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.createdAt = (TextView) convertView
                    .findViewById(R.id.createdAtTextView);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.summary = (TextView) convertView
                    .findViewById(R.id.txtSummary);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(document.getTitle());

        if (document.getCreatedAt() != null) {

            // Rows without a date are cleared below, because a reused row would otherwise show the
            // previous item's date.
            viewHolder.createdAt.setText(document.getCreatedAt().toLocaleString());

        } else {
            viewHolder.createdAt.setText("");
        }

        // The summary is stored as HTML, so it is rendered to styled text rather than shown raw.
        viewHolder.summary.setText(Html.fromHtml(document.getSummary()));

        // Visibility is set on both branches, so a recycled row never keeps the image state of its
        // previous item.
        if (document.getImage() != null) {

            viewHolder.image.setVisibility(View.VISIBLE);

            imageLoader.DisplayImage(
                    document.getImage(),
                    viewHolder.image);
        } else {

            viewHolder.image.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private class ViewHolder {

        public TextView title;
        public TextView createdAt;
        public ImageView image;
        public TextView summary;
    }

    protected void openNews(News clickedDocument) {
        Bundle args = new Bundle();
        // Only the id is passed on; the route's receiver loads the news item itself.
        args.putInt("id", clickedDocument.getId());

        eventManager.fire(new BundleEvent(NewsRoute.READ, args));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        logger.error("on item selected");
        // The list position indexes documentList directly, because the adapter shows that list
        // with no extra rows.
        News clickedDocument = documentList.get(position);
        openNews(clickedDocument);
    }

    private final ActionBar.OnNavigationListener onNavigationListener = new ActionBar.OnNavigationListener() {
        @Override
        public boolean onNavigationItemSelected(int position, long itemId) {

            int currentStatus = viewModel.getStatus();

            // Maps the spinner position to a status: 0 gives -1 (all), 1 gives 0, and 2 gives 1.
            // Any other position leaves the status unchanged.
            if (position == 0) {
                viewModel.setStatus(-1);
            } else if (position == 1) {
                viewModel.setStatus(0);
            } else if (position == 2) {
                viewModel.setStatus(1);
            }

            if (markAllAsReadMenuItem != null) {
                // Mark-all-as-read is offered only when the list shows status 0.
                markAllAsReadMenuItem.setVisible(viewModel.getStatus() == 0);
            }
            // The event fires only on a real change. For example, picking position 2 while the
            // status is 0 sets it to 1 and fires, but picking it again fires nothing.
            if (currentStatus != viewModel.getStatus()) {
                logger.info(String
                        .format("Status is changed (%s -> %s). Fire event",
                                currentStatus, viewModel.getStatus()));
                eventManager.fire(new NewsListStatusChangedEvent(viewModel));
            }
            return true;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.news_list_menu, menu);
        MenuItem reloadMenuItem = menu.findItem(R.id.action_reload);
        // The loading handler gets the reload item so it can show progress on it.
        loadingIndicatorHanler.setRefreshMenuItem(reloadMenuItem);
        markAllAsReadMenuItem = menu.findItem(R.id.action_mark_all_as_read);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            eventManager.fire(new BundleEvent(
                    ApplicationConstant.ROUTE_NEWS__SETTINGS, new Bundle()));
        } else if (item.getItemId() == R.id.action_reload) {
            eventManager.fire(new RetryCheckNewsEvent(true));
        } else if (item.getItemId() == R.id.action_mark_all_as_read) {
            eventManager.fire(new MarkAllAsReadEvent(viewModel));
        } else if (item.getItemId() == R.id.test) {
            // Deletes the first item in the current list and then asks for the list to be rebuilt
            // with the current view model.
            newsModelService.deleteById(documentList.get(0).getId());
            eventManager.fire(new NewsListChangedEvent(viewModel, true));
        }
        // Every branch falls through to the superclass, whose return value is used.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Public with a single View parameter, the form Android needs for a click handler named in a
     * layout.
     */
    public void doRetry(View view) {
        eventManager.fire(new RetryCheckNewsEvent(true));
    }

    public void clickNumberNews(View view) {
        eventManager.fire(new NumberNewsClickedEvent(viewModel));
    }

    @Override
    protected void onDestroy() {
        ((NewsRepository) newsRepository).removeFilter(statusFilter);
        // shutdown lets queued tasks finish but refuses new ones.
        executorService.shutdown();
        imageLoader.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the list's scroll state, which onCreate restores.
        outState.putParcelable(LIST_INSTANCE_STATE, listView.onSaveInstanceState());
    }

}
