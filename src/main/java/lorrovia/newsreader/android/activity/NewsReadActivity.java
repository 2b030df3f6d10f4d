/*
 * Shows one news article in a WebView. onCreate looks up the article by the intent's id and
 * configures the WebView. onStart binds the image loader service; once it connects, a four-thread
 * pool is created and LoadNewsTask fetches the full article if needed, rewrites its images, sets
 * its status to 1, saves it and renders it through the HTML template. loadImageInWebView, exposed
 * to page scripts as newsread, queues cache downloads for each image, and onLoadedData passes each
 * cached path back to the page. The news, executorService and imageLoaderServiceManager fields
 * carry state between the lifecycle callbacks and the background task.
 */
package lorrovia.newsreader.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.select.Elements;

import roboguice.inject.InjectView;

import lorrovia.android.framework.activity.BaseActivity;
import lorrovia.android.framework.template.AndroidTemplate;
import lorrovia.android.framework.view.MediaWebViewClient;
import lorrovia.log.Logger;
import lorrovia.newsreader.android.R;
import lorrovia.newsreader.android.image.DataLoaderServiceManager;
import lorrovia.newsreader.android.image.IImageLoaderServiceListener;
import lorrovia.newsreader.android.image.ImageLoaderService;
import lorrovia.newsreader.android.image.ImageRequest;
import lorrovia.newsreader.android.image.ImageResponse;
import lorrovia.newsreader.model.Comment;
import lorrovia.newsreader.model.News;
import lorrovia.newsreader.service.INewsDetailService;
import lorrovia.newsreader.service.model.INewsModelService;

public class NewsReadActivity extends BaseActivity {

    private final Logger logger = Logger.getLogger(getClass());

    @InjectView(R.id.wvContent)
    private WebView wvContent;

    @InjectView(R.id.txtTitle)
    private TextView title;

    @Inject
    private INewsModelService newsModelService;

    @Inject
    private INewsDetailService newsDetailService;

    @InjectView(R.id.loadingComponent)
    private View loadingComponent;

    @InjectView(R.id.retryComponent)
    View retryComponent;

    @Inject
    private AndroidTemplate template;

    @Inject
    private NewsReader newsReader;

    private News news;

    /**
     * Recreated on every onStart and stopped in onStop, so it is only usable between those two
     * calls; loadImageInWebView sends its image requests through it.
     */
    DataLoaderServiceManager<ImageRequest, ImageResponse> imageLoaderServiceManager;

    @Override
    protected void onStart() {
        try {
            super.onStart();
            // The listener passed here is what drives loading: start() leads to onConnected, which
            // creates the pool and starts LoadNewsTask.
            imageLoaderServiceManager = new DataLoaderServiceManager<ImageRequest, ImageResponse>(this,
                    ImageLoaderService.class, listener);

            imageLoaderServiceManager.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            imageLoaderServiceManager.stop();
            // The next start's connection makes a new pool.
            if (executorService != null) {
                executorService.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.news_read);

            // Together with the home branch in onOptionsItemSelected, this makes the action bar's
            // up arrow close the screen.
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setHomeButtonEnabled(true);

            // Runs before any content is loaded so the link handling, both JavaScript interfaces
            // and JavaScript itself are in place when the article page first renders.
            updateWebView();

            // A missing extra yields 0, which is rejected like any non-positive id; news then
            // stays null, and the background task's exception is caught there, so the retry layout
            // is shown.
            int id = getIntent().getIntExtra("id", 0);
            if (id <= 0) {
                logger.error("Invalid news id");
            } else {
                news = newsModelService.getById(id);
                if (news == null) {
                    logger.error("Invalid news for id " + id);
                }
            }
        }catch(Exception e){
            logger.error("Error when create activity");
            e.printStackTrace();
        }
    }

    /**
     * Created only in onConnected and shut down in onStop; LoadNewsTask runs on this pool instead
     * of AsyncTask's default executor.
     */
    private ExecutorService executorService;

    IImageLoaderServiceListener<ImageRequest, ImageResponse> listener = new IImageLoaderServiceListener<ImageRequest, ImageResponse>() {

        @Override
        public void onConnected() {
            // Four threads; each onConnected builds a fresh pool because the previous one may have
            // been shut down in onStop.
            executorService = Executors.newFixedThreadPool(4);
            loadNews();
        }

        @Override
        public void onLoadedData(final ImageRequest request, final ImageResponse response) {

            // Only cache downloads are forwarded to the page; responses of any other type are
            // dropped.
            if (response.getType() == ImageRequest.ImageRequestType.CacheUrl) {
                // The callback may arrive off the main thread, and WebView methods must be called
                // on the UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Both values are escaped because they are placed inside single quotes; a
                        // path like a'b\c becomes a\'b\\c, so the script call still parses.
                        wvContent.loadUrl(String.format("javascript:updateImage('%s', '%s')",
                                escapeJsString(request.getUrl()), escapeJsString(response.getPath())));
                    }
                });
            }
        }
    };

    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped; the other order would double the
        // backslash just added before each quote, turning ' into \\' and ending the string early.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    private void loadNews() {
        // A new task is created on every call because an AsyncTask instance can run only once;
        // this also lets doRetry reuse this method.
        new LoadNewsTask().executeOnExecutor(executorService);
    }

    /**
     * Signature fits a layout onClick handler; it simply starts another load attempt.
     */
    public void doRetry(View view) {
        loadNews();
    }

    class LoadNewsTask extends AsyncTask<Void, Void, String> {

        /**
         * Written in doInBackground and read in onPostExecute; it is only set when the load gets
         * that far.
         */
        private News newsDetail;

        @Override
        protected void onPreExecute() {
            try{
                super.onPreExecute();

                showLoading();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String output = null;
            try {
                // An article without stored content is fetched through the detail service; one
                // that already has content is rendered as it is, with no network call.
                if (news.getContent() == null) {
                    newsDetail = newsDetailService.load(news);
                } else {
                    newsDetail = news;
                }

                // The image-rewritten HTML is only used for rendering; the status change and saved
                // record come from the loaded article itself.
                String content = updateContent(newsDetail, newsDetail.getContent());
                newsDetail.setStatus(1);
                newsModelService.update(newsDetail);

                // The template is loaded again on every run, so repeated retries start from a
                // fresh template.
                template.loadFile("template/tinhte.html");

                template.setVariable("title", newsDetail.getTitle());
                template.setVariable("content", content);

                // Both variables are set before each addBlock call, so the comments block is added
                // once per comment with that comment's author and text.
                for (Comment comment : newsDetail.getComments()) {
                    template.setVariable("username", comment.getAuthor());
                    template.setVariable("comment", comment.getContent());
                    template.addBlock("comments");
                }

                // Any exception above leaves output null, which onPostExecute treats as failure.
                output = template.getOutput();
            } catch (Exception e) {
                logger.error("Error when load news detail");
                e.printStackTrace();
            }

            return output;
        }

        @Override
        protected void onPostExecute(String content) {
            try{
                super.onPostExecute(content);

                // A null result means the load failed and the retry layout is shown; the loading
                // view is hidden in both cases.
                if (content != null) {
                    hideRetryButton();
                    // The JavaScript bridge needs the image list before the page can call
                    // viewImage, so it is set before the HTML is loaded.
                    newsReader.setImages(newsDetail.getImages());

                    title.setText(newsDetail.getTitle());
                    setTitle(newsDetail.getTitle());
                    // The article URL is the base URL, so relative links and images in the content
                    // resolve against the original site.
                    wvContent.loadDataWithBaseURL(newsDetail.getUrl(), content, "text/html", "UTF-8", null);
                } else {
                    showRetryLayout();
                }
                hideLoading();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Called from page script through the newsread interface. It issues one CacheUrl request per
     * image of the article loaded in onCreate; each result comes back through onLoadedData.
     */
    @JavascriptInterface
    public void loadImageInWebView() {
        for (String imageUrl : news.getImages()) {
            ImageRequest imageRequest = new ImageRequest(imageUrl, ImageRequest.ImageRequestType.CacheUrl);
            imageLoaderServiceManager.execute(imageRequest);
        }
    }

    protected void showLoading() {
        loadingComponent.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        loadingComponent.setVisibility(View.GONE);
    }

    protected void showRetryLayout() {
        retryComponent.setVisibility(View.VISIBLE);
    }

    protected void hideRetryButton() {
        retryComponent.setVisibility(View.GONE);
    }

    /**
     * Find all <img> tags of the news images, move their src url into a
     * data-url attribute and clear the src.
     */
    protected String updateContent(News news, String content) {
        InputStream in = new ByteArrayInputStream(content.getBytes());
        try {
            Document document = Jsoup.parse(in, "UTF-8", news.getUrl());
            // XHTML escape mode controls how entities are written when the document is serialized
            // by outerHtml below.
            document.outputSettings().escapeMode(Entities.EscapeMode.xhtml);
            Elements imageNodes = document.select("img");
            for (Element imageNode : imageNodes) {
                if (imageNode.hasAttr("src") && news.getImages().contains(imageNode.attr("src"))) {
                    String imageUrl = imageNode.attr("src");
                    imageNode.attr("data-url", imageUrl);
                    imageNode.attr("src", "");
                }
            }
            // On an IOException this is skipped and the original, unmodified content is returned.
            content = document.outerHtml();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void updateWebView() {
        wvContent.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        wvContent.setWebViewClient(new MediaWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);

                // URLs without a host yield a null host and are opened with the generic VIEW
                // intent.
                if (uri.getHost() != null && uri.getHost().contains("youtube.com")) {
                    viewYoutube(getApplicationContext(), url);
                } else {
                    NewsReadActivity.this.logger.info("Open url " + url);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                }

                // Always returns true, so the WebView itself never navigates away from the
                // article; every link opens elsewhere.
                return true;
            }
            
            
        });
        // The activity is exposed as newsread for loadImageInWebView, and the NewsReader as
        // NewsReader for viewImage; only methods annotated with @JavascriptInterface are callable
        // from the page.
        wvContent.addJavascriptInterface(this, "newsread");
        wvContent.addJavascriptInterface(newsReader, "NewsReader");

        wvContent.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;

        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.gotoNews) {
            // Opens the article's original URL in whatever app handles VIEW for it.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(news.getUrl()));
            startActivity(intent);
        } else if (item.getItemId() == R.id.share) {
            // Shares the title as the subject and the URL as the text, letting the user pick the
            // target app through a chooser.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, news.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, news.getUrl());

            startActivity(Intent.createChooser(intent, "Share URL"));
        } else {
            success = super.onOptionsItemSelected(item);
        }
        return success;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.read_news, menu);

        return true;
    }
}
