/*
 * Tests the article screen from a tap on a news list row, against the served sample site.
 * openFirstArticle launches the list, taps the first row and checks the intent the tap started. It
 * then builds NewsReadActivity from that intent and keeps the WebView's shadow. The tests wait for
 * loadDataWithBaseURL to show the article and drive the page's image requests through
 * loadImageInWebView. They check storage through INewsModelService, and check the menu, link and
 * viewer intents that the application shadow records.
 */
package lorrovia.newsreader.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

import lorrovia.newsreader.android.AppHost;
import lorrovia.newsreader.android.R;
import lorrovia.newsreader.model.News;
import lorrovia.newsreader.service.model.INewsModelService;

/**
 * Reading an article, from a tap on a list row, against the stand-in site.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsReadActivityTest {
	@Rule
	public final AppHost.Site site = new AppHost.Site();
	/**
	 * Set by openFirstArticle and replaced whenever a test rebuilds the screen; the shadow records
	 * what the WebView was asked to load.
	 */
	private NewsReadActivity activity;
	private ShadowWebView webView;

	private static ShadowApplication host() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	/**
	 * Taps the first row of the news list and opens the activity the router starts.
	 */
	private News openFirstArticle() {
		NewsListActivity list = AppHost.launchNewsList().get();
		final ListView listView = list.listView;
		// All three sample rows must be laid out before the first can be tapped.
		assertTrue(AppHost.settle(() -> listView.getChildCount() == 3));
		News first = (News) listView.getItemAtPosition(0);
		// The click runs the list's item handler; Robolectric records the started intent instead
		// of launching the activity.
		listView.performItemClick(listView.getChildAt(0), 0, 0);

		// Each call takes and removes the oldest recorded intent, so later calls see only what
		// later actions started.
		Intent intent = host().getNextStartedActivity();
		assertEquals(NewsReadActivity.class.getName(), intent.getComponent().getClassName());
		// The item travels as the int extra id, which reads as 0 when missing.
		assertEquals(first.getId(), intent.getIntExtra("id", 0));
		activity = Robolectric.buildActivity(NewsReadActivity.class, intent).setup().get();
		webView = shadowOf((WebView) activity.findViewById(R.id.wvContent));
		return first;
	}

	private boolean pageLoaded() {
		// The article is shown through loadDataWithBaseURL, so any recorded call there means the
		// page was built.
		return webView.getLastLoadDataWithBaseURL() != null;
	}

	/**
	 * The page asks for its images, as its script does once loaded; returns the url and path of
	 * the last updateImage call.
	 */
	private String[] loadImages() {
		// Makes the call the page's script would make; the activity answers by loading
		// javascript:updateImage(url, path) into the WebView.
		activity.loadImageInWebView();
		final Pattern update = Pattern.compile("javascript:updateImage\\('(.*)', '(.*)'\\)");
		// Group 1 is the image's site url and group 2 the local file it was cached to.
		assertTrue(AppHost.settle(() -> webView.getLastLoadedUrl() != null
				&& update.matcher(webView.getLastLoadedUrl()).matches()));
		Matcher matcher = update.matcher(webView.getLastLoadedUrl());
		matcher.matches();
		return new String[] { matcher.group(1), matcher.group(2) };
	}

	// Job 7
	@Test
	public void readsTheArticleAndMarksItRead() {
		News first = openFirstArticle();
		assertTrue(AppHost.settle(this::pageLoaded));

		ShadowWebView.LoadDataWithBaseURL page = webView.getLastLoadDataWithBaseURL();
		// The base url is the article's own address, so relative links in the page resolve against
		// it.
		assertEquals(first.getUrl(), page.baseUrl);
		assertTrue(page.data.contains("<h1>Điện thoại gập mới ra mắt</h1>"));
		assertTrue(page.data.contains("Máy mỏng hơn và pin lớn hơn đời trước."));
		// Image tags carry the absolute site url in data-url, which is the key for the later swap.
		assertTrue(page.data.contains("data-url=\"" + site.getAddress() + "images/1.png\""));
		// (?s) lets the dot cross line breaks; both comments must appear, each author before its
		// text, in this order.
		assertTrue(page.data.matches("(?s).*Tuấn.*Bao giờ có hàng vậy\\?.*Mai.*Giá hơi cao\\..*"));
		assertEquals("Điện thoại gập mới ra mắt", ((TextView) activity.findViewById(R.id.txtTitle)).getText());

		News stored = AppHost.inject(INewsModelService.class).getById(first.getId());
		// Opening marks the item read (status 1) and stores the fetched content, image urls and
		// comments.
		assertEquals(1, stored.getStatus());
		assertTrue(stored.getContent().contains("Máy mỏng hơn"));
		assertEquals(List.of(site.getAddress() + "images/1.png", site.getAddress() + "images/1b.png"), stored.getImages());
		assertEquals("Mai", stored.getComments().get(1).getAuthor());

		// Read again with the site down, the stored article shows without a fetch.
		AppHost.takeAway("news/1.html", false);
		// A new screen from the same intent must show the stored article with news/1.html gone,
		// and without the retry view.
		activity = Robolectric.buildActivity(NewsReadActivity.class, activity.getIntent()).setup().get();
		webView = shadowOf((WebView) activity.findViewById(R.id.wvContent));
		assertTrue(AppHost.settle(this::pageLoaded));
		assertTrue(webView.getLastLoadDataWithBaseURL().data.contains("Máy mỏng hơn và pin lớn hơn đời trước."));
		assertEquals(View.GONE, activity.findViewById(R.id.retryComponent).getVisibility());
	}

	// Job 7, failure
	@Test
	public void siteDownShowsRetryAndRetryLoads() {
		// The article page is gone before the tap, so the first fetch fails.
		AppHost.takeAway("news/1.html", false);
		openFirstArticle();
		final View retry = activity.findViewById(R.id.retryComponent);
		assertTrue(AppHost.settle(() -> retry.getVisibility() == View.VISIBLE));

		AppHost.takeAway("news/1.html", true);
		retry.findViewById(R.id.retryButton).performClick();
		assertTrue(AppHost.settle(this::pageLoaded));
		assertEquals(View.GONE, retry.getVisibility());
	}

	// Job 8: one image is missing on the site; the other still reaches the page, no thread dies,
	// and the missing one comes once it is back.
	@Test
	public void imagesAreCachedAndSwappedIntoThePage() {
		// images/1.png is gone, so only 1b.png can be cached at first.
		AppHost.takeAway("images/1.png", false);
		final List<Throwable> uncaught = new Vector<Throwable>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Collects exceptions that would end a background thread, instead of letting them pass
		// unseen.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		final ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// Captures System.err, where the failed image is expected to be logged.
		System.setErr(new PrintStream(log, true));
		try {
			openFirstArticle();
			assertTrue(AppHost.settle(this::pageLoaded));
			String[] update = loadImages();
			assertEquals(site.getAddress() + "images/1b.png", update[0]);
			assertTrue(new File(update[1]).isFile());
			// The missing image's task has ended, with its failure logged or uncaught.
			final String failure = "Could not cache " + site.getAddress() + "images/1.png";
			// Waits until the failure shows either way, then requires that it was logged and
			// nothing was uncaught.
			assertTrue(AppHost.settle(() -> !uncaught.isEmpty() || log.toString().contains(failure)));
			assertEquals(List.of(), uncaught);

			// Back on the site, the image is fetched when the page asks again.
			AppHost.takeAway("images/1.png", true);
			final String updateFirst = "javascript:updateImage('" + site.getAddress() + "images/1.png'";
			// Asks for the page's images on every pass, since a failed image is fetched again only
			// on a new request.
			assertTrue(AppHost.settle(() -> {
				activity.loadImageInWebView();
				return webView.getLastLoadedUrl().startsWith(updateFirst);
			}));
		} finally {
			// Restores the process-wide stream and handler even when an assertion fails.
			System.setErr(err);
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	// Job 9
	@Test
	public void menuOpensTheBrowserAndShares() {
		News first = openFirstArticle();
		assertTrue(AppHost.settle(this::pageLoaded));

		shadowOf(activity).clickMenuItem(R.id.gotoNews);
		Intent view = host().getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(first.getUrl(), view.getDataString());

		shadowOf(activity).clickMenuItem(R.id.share);
		// Sharing goes through a chooser that wraps an ACTION_SEND intent, with the title as
		// subject and the url as text.
		Intent chooser = host().getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(first.getTitle(), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(first.getUrl(), send.getStringExtra(Intent.EXTRA_TEXT));

		// Job 17: Up closes the article.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	// Job 16
	@Test
	public void youtubeLinksOpenInANewTaskOtherLinksInTheBrowser() {
		openFirstArticle();
		// Calls the activity's WebViewClient directly, with a null view, as the WebView would for
		// a tapped link.
		WebViewClient client = webView.getWebViewClient();
		String video = "https://www.youtube.com/watch?v=abc", link = "https://example.org/page";

		// true means the WebView does not load the link itself; instead each link starts an
		// ACTION_VIEW intent.
		assertTrue(client.shouldOverrideUrlLoading(null, video));
		Intent intent = host().getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(video, intent.getDataString());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		assertTrue(client.shouldOverrideUrlLoading(null, link));
		intent = host().getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(link, intent.getDataString());
		// Only the video link carries FLAG_ACTIVITY_NEW_TASK.
		assertFalse((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	// Job 10
	@Test
	public void tappingAnImageOpensTheViewer() throws IOException {
		openFirstArticle();
		assertTrue(AppHost.settle(this::pageLoaded));
		String[] update = loadImages();

		NewsReader reader = (NewsReader) webView.getJavascriptInterface("NewsReader");
		assertNotNull(reader);
		reader.viewImage("file://" + update[1]);
		Intent intent = host().getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(update[0], intent.getStringExtra("url"));

		ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
		final ImageView image = viewer.findViewById(R.id.image);
		// The expected centre color depends on which image the last update named.
		final int color = update[0].endsWith("1.png") ? 0xFFD32F2F : 0xFFEF9A9A;
		assertTrue(AppHost.settle(() -> AppHost.colorOf(image) == color));
		// The viewer must have closed the cached file once the image shows.
		assertFalse("the viewer keeps the image file open", isOpen(update[1]));
	}

	/**
	 * Whether this process still holds a descriptor on the file, as Linux lists them.
	 */
	private static boolean isOpen(String path) throws IOException {
		// Compares canonical paths, because the entries under /proc/self/fd are links to the open
		// files.
		String target = new File(path).getCanonicalPath();
		// Each entry here is one descriptor this process holds open.
		File[] fds = new File("/proc/self/fd").listFiles();
		for (File fd : fds) {
			try {
				if (target.equals(fd.getCanonicalPath())) {
					return true;
				}
			} catch (IOException gone) {
				// closed while listed
			}
		}
		return false;
	}
}
