/*
 * Exercises the background crawl end to end under Robolectric. A receiver registered in setUp
 * counts the two broadcasts that end a run, and crawl() fires the scheduled alarm and waits until
 * one of those counters moves. Each test shapes its runs beforehand through shared preferences
 * (connection rules, last_run, FORCE_RELOAD), the shadowed connectivity service and the local
 * site. It then checks stored news, cached image files, notifications and the alarm's interval.
 * The counters and the alarm schedule carry over between crawls within a test, so later steps
 * compare against totals from earlier ones.
 */
package lorrovia.newsreader.android.androidservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.ListView;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import lorrovia.android.framework.service.alarm.BRAlarmService;
import lorrovia.android.framework.service.impl.AlarmService;
import lorrovia.io.ICacheDownloader;
import lorrovia.newsreader.android.AppHost;
import lorrovia.newsreader.android.activity.NewsListActivity;
import lorrovia.newsreader.model.News;
import lorrovia.newsreader.service.IRuleService;
import lorrovia.newsreader.service.model.INewsModelService;

/**
 * Jobs 12 and 13: the background crawl, delivered by the alarm that opening the list schedules,
 * and its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class CrawlerTest {
	@Rule
	public final AppHost.Site site = new AppHost.Site();
	private Application app;
	private SharedPreferences prefs;
	/**
	 * crawl() waits on the sum of these two counters, so a run that sends neither broadcast makes
	 * it fail; one run may send both.
	 */
	private final AtomicInteger skipped = new AtomicInteger();
	private final AtomicInteger completed = new AtomicInteger();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		IntentFilter filter = new IntentFilter("lorrovia.newsreader.android.ACTION_DOWNLOAD_NO_CONNECTION");
		filter.addAction("lorrovia.newsreader.android.ACTION_DOWNLOAD_COMPLETED");
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				(intent.getAction().endsWith("NO_CONNECTION") ? skipped : completed).incrementAndGet();
			}
		}, filter);
	}

	private void setWifi(boolean connected) {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The wifi NetworkInfo's state and connected flag both follow the argument, and it is
		// registered for TYPE_WIFI only; the active network is left as it was.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private INewsModelService news() {
		return AppHost.inject(INewsModelService.class);
	}

	private File cached(String url) {
		// The relative path comes from the injected ICacheDownloader, so the test looks for a
		// URL's file where the crawler stores it, under the app's cache folder.
		return new File(app.getCacheDir(), AppHost.inject(ICacheDownloader.class).getCacheFilePath(url));
	}

	/**
	 * Delivers the crawl alarm (scheduled as opening the list does) and waits until the run
	 * completes or is skipped.
	 */
	private void crawl() {
		// If no list has been opened, nothing has scheduled the alarm yet, so startNextTime
		// schedules it; otherwise the alarm the app set is the one fired.
		if (alarms().peekNextScheduledAlarm() == null) {
			AppHost.inject(BRAlarmService.class).startNextTime();
		}
		// Taking the sum before firing lets the wait succeed on either broadcast without knowing
		// which one the run sends.
		final int before = skipped.get() + completed.get();
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		assertTrue(AppHost.settle(() -> skipped.get() + completed.get() > before));
	}

	// Job 12
	@Test
	public void theAlarmCrawlsNewArticlesAndTheirImagesNotifiesAndRemovesOldNews() throws Exception {
		News old = new News();
		old.setTitle("Tin cũ");
		old.setSummary("");
		old.setUrl(site.getAddress() + "old.html");
		old.setImage(site.getAddress() + "images/old.png");
		Calendar tenDaysAgo = Calendar.getInstance();
		tenDaysAgo.add(Calendar.DAY_OF_MONTH, -10);
		old.setCreatedAt(tenDaysAgo.getTime());
		news().save(old);
		// A cached file for the old item's image, so the later check can show that the crawl
		// deletes it along with the ten-day-old record.
		FileUtils.writeByteArrayToFile(cached(old.getImage()), new byte[] { 1 });

		// Opening the list schedules the crawl; its own check finds the site down.
		AppHost.takeAway("index.html", false);
		AppHost.launchNewsList();
		assertEquals(120 * 60000L, alarms().peekNextScheduledAlarm().interval);
		AppHost.takeAway("index.html", true);
		setWifi(true);
		long sent = System.currentTimeMillis();
		crawl();

		List<News> stored = news().getAll();
		assertEquals(3, stored.size());
		for (News item : stored) {
			assertNotNull(item.getContent());
			assertEquals(2, item.getImages().size());
			assertTrue(item.getComments().size() >= 2);
			assertTrue(cached(item.getImage()).isFile());
			for (String image : item.getImages()) {
				assertTrue(cached(image).isFile());
			}
		}
		assertNull(news().getByUrl(old.getUrl()));
		assertFalse(cached(old.getImage()).exists());

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Có 3 tin mới", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// The next alarm, one interval after the first, crawls the site's new item.
		AppHost.addFrontPageItem("news/4.html", "Tin thứ tư");
		FileUtils.copyFile(new File(AppHost.siteRoot, "news/1.html"), new File(AppHost.siteRoot, "news/4.html"));
		// back is one full interval minus the time already spent since the first alarm, so moving
		// last_run back by it makes the stored run look exactly one interval old; if 5,000 ms have
		// passed, back is 7,195,000 ms.
		long back = 120 * 60000L - (System.currentTimeMillis() - sent);
		prefs.edit().putLong("last_run", prefs.getLong("last_run", 0) - back).commit();
		crawl();
		// Two, because the first crawl and this one each ended with the completed broadcast.
		assertEquals(2, completed.get());
		assertNotNull(news().getByUrl(site.getAddress() + "news/4.html").getContent());

		// Job 13: the notification opens the news list.
		notification.contentIntent.send();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsListActivity.class.getName(), intent.getComponent().getClassName());
		final ListView list = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get()
				.findViewById(lorrovia.newsreader.android.R.id.listView);
		// Four rows: the three first items plus news/4.html from the second crawl.
		assertTrue(AppHost.settle(() -> list.getCount() == 4));
	}

	@Test
	public void theFirstRegistrationRepeatsEveryConfiguredInterval() {
		AppHost.inject(BRAlarmService.class).startFirstTime();
		assertEquals(120 * 60000L, alarms().peekNextScheduledAlarm().interval);
		// The framework's own first registration, with the app's rule service: it replaces the alarm.
		prefs.edit().putString("CRAWLER__FREQUENCY_KEY", "30").commit();
		// 30 minutes is 1,800,000 ms; the single alarm checked below shows the 120-minute one is
		// gone.
		new BRAlarmService(TinhTeNewsCrawlerAlarmReciever.class, AppHost.inject(AlarmService.class), prefs, "first",
				AppHost.inject(IRuleService.class)).startFirstTime();
		assertEquals(1, alarms().getScheduledAlarms().size());
		assertEquals(30 * 60000L, alarms().peekNextScheduledAlarm().interval);
	}

	@Test
	public void noConnectionFetchesNothing() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		crawl();
		assertEquals(1, skipped.get());
		assertTrue(news().getAll().isEmpty());
	}

	@Test
	public void aRuleTheConnectionDoesNotMatchFetchesNothingOfItsKind() {
		// Value "1" is the wifi-only choice the settings screen shows, and the connection here is
		// the mobile one named further down, so the content rule does not match.
		prefs.edit().putString("crawler__connection_for_content", "1").commit();
		crawl();
		assertEquals(1, skipped.get());
		assertTrue(news().getAll().isEmpty());
		// The run ends once it has stored its time.
		assertTrue(AppHost.settle(() -> completed.get() == 1 && prefs.getLong("last_run", 0) > 0));

		// Images only on wifi (the default) over a mobile connection: the content alone is stored.
		prefs.edit().putString("crawler__connection_for_content", "0").putLong("last_run", 0).commit();
		crawl();
		assertTrue(AppHost.settle(() -> completed.get() == 2 && prefs.getLong("last_run", 0) > 0));
		List<News> stored = news().getAll();
		assertEquals(3, stored.size());
		for (News item : stored) {
			assertNotNull(item.getContent());
			assertFalse(cached(item.getImage()).exists());
			assertFalse(cached(item.getImages().get(0)).exists());
		}

		// A run that finds nothing new posts no notification.
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications.cancelAll();
		// Same reset of last_run; the three items are already stored, so this run finds nothing
		// new.
		prefs.edit().putLong("last_run", 0).commit();
		crawl();
		assertEquals(3, completed.get());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	@Test
	public void forceReloadFetchesWhateverTheRulesAndIsCleared() {
		// Wifi-only content over the mobile connection is skipped in the test above; here
		// FORCE_RELOAD makes the run fetch content and images anyway.
		prefs.edit().putString("crawler__connection_for_content", "1").putBoolean("FORCE_RELOAD", true).commit();
		crawl();
		// contains, not a false value: the key is removed, not merely set to false.
		assertFalse(prefs.contains("FORCE_RELOAD"));
		List<News> stored = news().getAll();
		assertEquals(3, stored.size());
		assertNotNull(stored.get(0).getContent());
		assertTrue(cached(stored.get(0).getImages().get(0)).isFile());
	}
}
