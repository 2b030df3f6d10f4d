/*
 * Test helpers that play the OS's part for the app under Robolectric and run the sample news site.
 * startSite copies the site to a temp folder, serves it, and passes its address to the app through
 * the newsreader.site system property. The Site rule does the same around each test and stops the
 * server afterwards. addFrontPageItem and takeAway edit the served copy through the shared static
 * siteRoot, so they only work after a start. settle pumps the main looper while background threads
 * finish.
 */
package lorrovia.newsreader.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.FileUtils;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import roboguice.RoboGuice;

import lorrovia.newsreader.android.activity.NewsListActivity;
import lorrovia.newsreader.android.image.ImageLoaderService;
import newssite.NewsSite;

/**
 * The host's part that the OS plays for the app under Robolectric, and the stand-in site.
 */
public class AppHost {
	/** The folder the site serves, a copy of the sample site. */
	public static File siteRoot;

	/**
	 * Copies the sample site to a fresh folder, serves it and points the app at it.
	 */
	public static NewsSite startSite() throws IOException {
		// Each start gets a new temp folder, so edits from one test never reach the committed
		// sample or a later test.
		siteRoot = Files.createTempDirectory("newssite").toFile();
		FileUtils.copyDirectory(new File("stubs/newssite/site"), siteRoot);
		NewsSite site = NewsSite.start(siteRoot);
		// Set before any activity launches, since this property is what points the app at the
		// running site.
		System.setProperty("newsreader.site", site.getAddress());
		return site;
	}

	/**
	 * The stand-in site for one test, the app pointed at it.
	 */
	public static class Site extends ExternalResource {
		private NewsSite site;

		@Override
		protected void before() throws IOException {
			site = startSite();
		}

		@Override
		protected void after() {
			// Only the server stops; the copied folder is left on disk.
			site.stop();
		}

		public String getAddress() {
			return site.getAddress();
		}
	}

	/**
	 * Puts a new item on top of the site's front page.
	 */
	public static void addFrontPageItem(String path, String title) throws IOException {
		File index = new File(siteRoot, "index.html");
		String page = FileUtils.readFileToString(index, StandardCharsets.UTF_8);
		// Uses the same markup as the sample's items, with the title both in the link and in the
		// text, so the list shows it as one more news item.
		String item = "<li class=\"newsItem\"><div class=\"newsBlock\"><h2 class=\"subHeading\"><a href=\"{{site}}/"
				+ path + "\">" + title + "</a></h2><div class=\"newsText\"><img src=\"{{site}}/images/3b.png\"> "
				+ title + "</div></div><span class=\"posted\"><a>a</a> <a>b</a> <a>Hôm nay, 11:00</a></span></li>";
		// Inserting right after the list's opening tag makes the new item the first one. Adding
		// items 4 and then 5 leaves 5 above 4.
		FileUtils.writeStringToFile(index, page.replace("<ol class=\"newsList\">", "<ol class=\"newsList\">" + item),
				StandardCharsets.UTF_8);
	}

	/**
	 * Takes a page of the site away (the site answers 404 for it) or, with back=true, returns it.
	 */
	public static void takeAway(String path, boolean back) {
		// Renaming rather than deleting keeps the content, so back=true restores exactly the page
		// that was taken away.
		File page = new File(siteRoot, path);
		File away = new File(siteRoot, path + ".away");
		if (back) {
			away.renameTo(page);
		} else {
			page.renameTo(away);
		}
	}

	public static <T> T inject(Class<T> type) {
		// Resolves the type through RoboGuice's base injector for the running Application, so
		// tests read and change the same bound instances the app gets from it.
		return RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication()).getInstance(type);
	}

	/**
	 * The color at the middle of the bitmap an ImageView shows, or 0 when it shows none.
	 */
	public static int colorOf(ImageView view) {
		// A missing drawable, or one that is not a bitmap, counts as showing no image.
		if (!(view.getDrawable() instanceof BitmapDrawable)) {
			return 0;
		}
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Samples the centre pixel; a 10x6 bitmap is read at (5, 3).
		return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/**
	 * Lets bindService reach ImageLoaderService, as the OS would.
	 */
	public static ImageLoaderService registerImageLoaderService() {
		Application app = RuntimeEnvironment.getApplication();
		// The service is created but never started; only its binder is handed over.
		ImageLoaderService service = Robolectric.buildService(ImageLoaderService.class).create().get();
		// From here on, a bindService for this component connects to this instance's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, ImageLoaderService.class), service.onBind(null));
		return service;
	}

	public static ActivityController<NewsListActivity> launchNewsList() {
		// Registered before setup, because the activity binds the service while it is being
		// created and resumed.
		registerImageLoaderService();
		return Robolectric.buildActivity(NewsListActivity.class).setup();
	}

	/**
	 * Runs the main looper while background work finishes, until the condition holds (10 s at
	 * most); returns whether it did.
	 */
	public static boolean settle(BooleanSupplier condition) {
		// Uses a wall-clock deadline, because background threads run in real time while the main
		// looper only advances when idled here.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Runs every main-looper task that is due, which delivers results that background
			// threads posted.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				// A short pause lets background threads progress between looper passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a failure.
				return false;
			}
		}
		return false;
	}
}
