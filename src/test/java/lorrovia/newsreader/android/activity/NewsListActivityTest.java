/*
 * Drives NewsListActivity, with its real handlers and services, against the served sample site,
 * one test per job. Each test gets a fresh site copy from the Site rule and launches the screen
 * through AppHost. It then acts through views, menu clicks, filter changes or synthetic touches.
 * Because loads run on background threads, every check on the list, visible views, toasts or the
 * injected INewsModelService waits through settle before asserting.
 */
package lorrovia.newsreader.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import lorrovia.io.ICacheDownloader;
import lorrovia.newsreader.android.AppHost;
import lorrovia.newsreader.android.R;
import lorrovia.newsreader.android.image.ImageLoaderService;
import lorrovia.newsreader.model.News;
import lorrovia.newsreader.service.model.INewsModelService;

/**
 * The news list jobs, through NewsListActivity with its real handlers and services, against the
 * stand-in site.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
	/**
	 * Centre colors expected from the first and second items' row images.
	 */
	private static final int RED = 0xFFD32F2F, GREEN = 0xFF388E3C;
	/**
	 * Titles of the sample front page's three items, in list order.
	 */
	private static final String FIRST = "Điện thoại gập mới ra mắt";
	private static final String SECOND = "Đánh giá máy ảnh không gương lật";
	private static final String THIRD = "Mẹo tiết kiệm pin cho laptop";

	@Rule
	public final AppHost.Site site = new AppHost.Site();
	private ActivityController<NewsListActivity> controller;
	private NewsListActivity activity;
	private ListView list;

	private void open() {
		controller = AppHost.launchNewsList();
		activity = controller.get();
		list = activity.listView;
	}

	private void openWithSiteItems() {
		open();
		// Waits until the adapter holds the three items and all three rows are laid out, so rows 0
		// to 2 can be read and swiped.
		assertTrue(AppHost.settle(() -> list.getCount() == 3 && list.getChildCount() == 3));
	}

	/**
	 * Puts more items on the site's front page than the screen shows, opens the list and scrolls
	 * it down to the fifth row.
	 */
	private void openScrolledDown() throws Exception {
		// Each item goes on top, so the list reads Tin 12 down to Tin 4, then the three sample
		// items: twelve in all.
		for (int i = 4; i <= 12; i++) {
			AppHost.addFrontPageItem("news/" + i + ".html", "Tin " + i);
		}
		open();
		assertTrue(AppHost.settle(() -> list.getCount() == 12 && list.getChildCount() > 0));
		// Proves the screen shows fewer rows than items, so scrolling is possible.
		assertTrue(list.getChildCount() < 12);
		// Position 4 is the fifth row; idling lets the layout pass apply the selection before it
		// is checked.
		list.setSelection(4);
		ShadowLooper.idleMainLooper();
		assertEquals(4, list.getFirstVisiblePosition());
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Reads the adapter's items rather than the laid-out rows, so items scrolled off
			// screen count too.
			titles.add(((News) list.getItemAtPosition(i)).getTitle());
		}
		return titles;
	}

	private INewsModelService news() {
		return AppHost.inject(INewsModelService.class);
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void selectFilter(int position) {
		// The action bar navigation is the status filter: 0 shows all, 1 unread, 2 read, as the
		// tests use it.
		activity.getActionBar().setSelectedNavigationItem(position);
		ShadowLooper.idleMainLooper();
	}

	private void swipe(int row, float toX) {
		View child = list.getChildAt(row);
		// All touches run along the row's vertical centre.
		float y = child.getTop() + child.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Down at x 5, then a move and an up at toX, 50 ms apart. A toX near the list width makes
		// a full swipe; a quarter of the width falls short.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
	}

	// Job 2
	@Test
	public void checkNewsFillsTheListThenCountsNewItemsOrSaysThereAreNone() throws Exception {
		openWithSiteItems();
		assertEquals(List.of(FIRST, SECOND, THIRD), titles());
		assertEquals(View.VISIBLE, list.getVisibility());

		// The reload finds one new item but only counts it on the number button; the list keeps
		// its 3 items and no toast shows.
		AppHost.addFrontPageItem("news/4.html", "Tin thứ tư");
		shadowOf(activity).clickMenuItem(R.id.action_reload);
		final Button number = (Button) view(R.id.numberNewsButton);
		assertTrue(AppHost.settle(() -> number.getVisibility() == View.VISIBLE));
		// The count is followed by an up arrow.
		assertEquals("1 \u2191", number.getText().toString());
		assertEquals(3, list.getCount());
		assertNull(ShadowToast.getLatestToast());

		// A second reload finds nothing new and says so in a toast instead of the button.
		shadowOf(activity).clickMenuItem(R.id.action_reload);
		assertTrue(AppHost.settle(() -> "Không có tin mới".equals(ShadowToast.getTextOfLatestToast())));
	}

	// Job 2, failures
	@Test
	public void siteDownShowsTheRetryViewOrBarAndRetryRecovers() {
		// With index.html renamed the site answers 404, so the first check fails while the list is
		// still empty and the full retry view shows.
		AppHost.takeAway("index.html", false);
		open();
		final View retry = view(R.id.retryComponent);
		assertTrue(AppHost.settle(() -> retry.getVisibility() == View.VISIBLE));
		assertEquals(0, list.getCount());

		AppHost.takeAway("index.html", true);
		retry.findViewById(R.id.retryButton).performClick();
		assertTrue(AppHost.settle(() -> list.getCount() == 3 && list.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, retry.getVisibility());

		// A failure after items are shown keeps the list and shows the retryTop bar instead of the
		// full retry view.
		AppHost.takeAway("index.html", false);
		shadowOf(activity).clickMenuItem(R.id.action_reload);
		final View retryTop = view(R.id.retryTop);
		assertTrue(AppHost.settle(() -> retryTop.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(3, list.getCount());

		AppHost.takeAway("index.html", true);
		retryTop.findViewById(R.id.retryButton).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The retried check succeeds but finds no new items, so the bar hides and the no-news
		// toast shows.
		assertTrue(AppHost.settle(() -> retryTop.getVisibility() == View.GONE
				&& "Không có tin mới".equals(ShadowToast.getTextOfLatestToast())));
	}

	// Job 3
	@Test
	public void statusFilterShowsOnlyMatchingItems() {
		openWithSiteItems();
		News second = (News) list.getItemAtPosition(1);
		// Marks the item through the injected service, changing the stored status that the filters
		// read.
		news().markAsRead(second.getUrl());

		selectFilter(2);
		assertTrue(AppHost.settle(() -> titles().equals(List.of(SECOND))));
		selectFilter(1);
		assertTrue(AppHost.settle(() -> titles().equals(List.of(FIRST, THIRD))));

		// A rotation recreates the screen: the new one's "Tất cả" shows every item.
		controller.recreate();
		activity = controller.get();
		list = activity.listView;
		selectFilter(0);
		assertTrue(AppHost.settle(() -> titles().equals(List.of(FIRST, SECOND, THIRD))));
	}

	// Job 4
	@Test
	public void markAllAsReadOnlyInTheUnreadFilter() {
		openWithSiteItems();
		// The options menu, as the window creates it.
		Menu menu = new RoboMenu(activity);
		// The test keeps this menu to read item visibility as the filter changes, which requires
		// the activity to update this same instance.
		activity.onCreateOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.action_mark_all_as_read).isVisible());

		selectFilter(1);
		assertTrue(menu.findItem(R.id.action_mark_all_as_read).isVisible());
		assertTrue(AppHost.settle(() -> list.getCount() == 3));

		shadowOf(activity).clickMenuItem(R.id.action_mark_all_as_read);
		// Every item becomes read, so the unread filter empties.
		assertTrue(AppHost.settle(() -> list.getCount() == 0));
		for (News item : news().getAll()) {
			// Status 1 means read and 0 unread, as the swipe test's before and after values show.
			assertEquals(1, item.getStatus());
		}
		selectFilter(2);
		assertFalse(menu.findItem(R.id.action_mark_all_as_read).isVisible());
		selectFilter(0);
		assertFalse(menu.findItem(R.id.action_mark_all_as_read).isVisible());
	}

	// Job 5
	@Test
	public void swipeInTheUnreadFilterMarksReadAndRemoves() {
		openWithSiteItems();
		// In the all filter a full swipe changes nothing.
		swipe(0, list.getWidth() - 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, list.getCount());

		selectFilter(1);
		assertTrue(AppHost.settle(() -> list.getCount() == 3 && list.getChildCount() == 3));
		String url = ((News) list.getItemAtPosition(0)).getUrl();
		// A swipe that falls short neither dismisses nor opens the item.
		shadowOf(activity.getApplication()).clearNextStartedActivities();
		swipe(0, list.getWidth() / 4f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
		assertEquals(0, news().getByUrl(url).getStatus());
		swipe(0, list.getWidth() - 5);
		// The full swipe removes the row and stores the item as read.
		assertTrue(AppHost.settle(() -> titles().equals(List.of(SECOND, THIRD))));
		assertEquals(1, news().getByUrl(url).getStatus());

		// Swiping the last unread rows away leaves the no-news view.
		swipe(0, list.getWidth() - 5);
		assertTrue(AppHost.settle(() -> titles().equals(List.of(THIRD))));
		swipe(0, list.getWidth() - 5);
		// Once no unread rows remain, the list is hidden and the unread no-news view replaces it.
		assertTrue(AppHost.settle(() -> view(R.id.unreadNoNewsComponent).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, list.getVisibility());

		// In "Đã đọc" a swipe dismisses nothing.
		selectFilter(2);
		assertTrue(AppHost.settle(() -> list.getCount() == 3 && list.getChildCount() == 3));
		swipe(0, list.getWidth() - 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, list.getCount());
	}

	// Job 6
	@Test
	public void numberButtonHidesAndReloadsFromTheTop() throws Exception {
		// Starts scrolled to the fifth of twelve rows, so the reload's new item arrives above the
		// screen.
		openScrolledDown();
		AppHost.addFrontPageItem("news/13.html", "Tin thứ mười ba");
		shadowOf(activity).clickMenuItem(R.id.action_reload);
		final Button number = (Button) view(R.id.numberNewsButton);
		assertTrue(AppHost.settle(() -> number.getVisibility() == View.VISIBLE));

		number.performClick();
		// The button hides on click at once, before the reload finishes.
		assertEquals(View.GONE, number.getVisibility());
		assertTrue(AppHost.settle(() -> list.getCount() == 13));
		assertEquals("Tin thứ mười ba", titles().get(0));
		// The list jumps back to the top, where the new item now is.
		assertEquals(0, list.getFirstVisiblePosition());
	}

	// Job 14
	@Test
	public void rowsShowTheirItemsImages() {
		// The third item's image is missing, so its row must stay empty while the first two rows
		// get their images.
		AppHost.takeAway("images/3.png", false);
		openWithSiteItems();
		final String url = ((News) list.getItemAtPosition(2)).getImage();
		// Also waits until the ImageLoader log mentions the third url, so the loader has handled
		// that request before the empty row is checked.
		assertTrue(AppHost.settle(() -> rowColor(0) == RED && rowColor(1) == GREEN && ShadowLog
				.getLogsForTag("ImageLoader").stream().anyMatch(log -> log.msg.contains(url))));
		assertEquals(0, rowColor(2));
		AppHost.takeAway("images/3.png", true);

		// A recycled row shows nothing while its new item's image loads, not the image it showed.
		View recycled = list.getAdapter().getView(2, list.getChildAt(0), list);
		final ImageView image = recycled.findViewById(R.id.image);
		assertEquals(0, AppHost.colorOf(image));
		// Given another item before that image arrives, the row keeps the other item's image.
		list.getAdapter().getView(1, recycled, list);
		assertEquals(GREEN, AppHost.colorOf(image));
		// Waits for item 2's image to reach its cache file, then half a second more for any late
		// delivery, before checking the row still shows green.
		final File cached = new File(activity.getCacheDir(), AppHost.inject(ICacheDownloader.class).getCacheFilePath(url));
		assertTrue(AppHost.settle(cached::isFile));
		final long until = System.currentTimeMillis() + 500;
		AppHost.settle(() -> System.currentTimeMillis() > until);
		assertEquals(GREEN, AppHost.colorOf(image));
	}

	private int rowColor(int row) {
		return AppHost.colorOf((ImageView) list.getChildAt(row).findViewById(R.id.image));
	}

	// Job 18: on a device the image service connects after the new window's first frame.
	@Test
	public void theListKeepsItsScrollPositionAcrossARotation() throws Exception {
		openScrolledDown();

		Application app = activity.getApplication();
		ComponentName service = new ComponentName(app, ImageLoaderService.class);
		// Makes the new screen's bindService not connect on its own, so the test can connect it
		// after the first frame, as happens on a device.
		shadowOf(app).declareComponentUnbindable(service);
		NewsListActivity old = activity;
		controller.recreate();
		// The old screen's threads end with it.
		assertTrue(((ExecutorService) ReflectionHelpers.getField(old, "executorService")).isShutdown());
		assertTrue(((ExecutorService) ReflectionHelpers.getField(old.imageLoader, "executorService")).isShutdown());
		activity = controller.get();
		list = activity.listView;
		// Lets the new screen lay out its first frame before the service is connected.
		ShadowLooper.idleMainLooper();
		List<ServiceConnection> connections = shadowOf(app).getBoundServiceConnections();
		// Connects the newest binding by hand, with the binder of a freshly registered service.
		connections.get(connections.size() - 1).onServiceConnected(service,
				AppHost.registerImageLoaderService().onBind(null));
		assertTrue(AppHost.settle(() -> list.getCount() == 12 && list.getChildCount() > 0));
		assertEquals(4, list.getFirstVisiblePosition());
	}

	// Job 15
	@Test
	public void testMenuItemDeletesTheNewestItem() {
		openWithSiteItems();
		String url = ((News) list.getItemAtPosition(0)).getUrl();
		// The test menu item deletes the newest stored item, here the first row.
		shadowOf(activity).clickMenuItem(R.id.test);
		assertTrue(AppHost.settle(() -> titles().equals(List.of(SECOND, THIRD))));
		assertNull(news().getByUrl(url));
	}

	@Test
	public void anUnforcedCheckWithinFifteenMinutesIsSkipped() throws Exception {
		openWithSiteItems();
		AppHost.addFrontPageItem("news/4.html", "Tin thứ tư");
		// Coming back to the screen checks again, unforced.
		controller.pause().stop().restart().start().resume();
		// Waits a fixed 1.5 s; the settle result is ignored because nothing is expected to happen.
		final long until = System.currentTimeMillis() + 1500;
		AppHost.settle(() -> System.currentTimeMillis() > until);
		// The check run on return is skipped so soon after the launch check, so the fourth item is
		// not stored.
		assertEquals(3, news().getAll().size());

		// A forced reload ignores that window and stores the fourth item.
		shadowOf(activity).clickMenuItem(R.id.action_reload);
		assertTrue(AppHost.settle(() -> news().getAll().size() == 4));
	}

	@Test
	public void theListHoldsTheTwentyNewest() {
		// Stores 25 items directly; with index.html gone, the list can only show stored items.
		for (int i = 1; i <= 25; i++) {
			News item = new News();
			item.setTitle("Tin " + i);
			item.setUrl("http://site.test/" + i);
			item.setSummary("");
			news().save(item);
		}
		AppHost.takeAway("index.html", false);
		open();
		// Only the twenty newest show, from Tin 25 down to Tin 6; Tin 1 to Tin 5 are left out.
		assertTrue(AppHost.settle(() -> list.getCount() == 20));
		assertEquals("Tin 25", titles().get(0));
		assertEquals("Tin 6", titles().get(19));
	}
}
