package lorrovia.newsreader.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
		siteRoot = Files.createTempDirectory("newssite").toFile();
		FileUtils.copyDirectory(new File("stubs/newssite/site"), siteRoot);
		NewsSite site = NewsSite.start(siteRoot);
		System.setProperty("newsreader.site", site.getAddress());
		return site;
	}

	/**
	 * Lets bindService reach ImageLoaderService, as the OS would.
	 */
	public static ImageLoaderService registerImageLoaderService() {
		Application app = RuntimeEnvironment.getApplication();
		ImageLoaderService service = Robolectric.buildService(ImageLoaderService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, ImageLoaderService.class), service.onBind(null));
		return service;
	}

	public static ActivityController<NewsListActivity> launchNewsList() {
		registerImageLoaderService();
		return Robolectric.buildActivity(NewsListActivity.class).setup();
	}

	/**
	 * Runs the main looper while background work finishes, until the condition holds (10 s at
	 * most); returns whether it did.
	 */
	public static boolean settle(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}
}
