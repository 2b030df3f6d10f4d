/*
 * Checks start-up twice. In the first test the application and its injector come up, the package
 * manager's launch intent starts NewsListActivity, and that list, fed a front page with no items,
 * ends on its no-news view with a toast. In the second, an extra injector module that cannot be
 * constructed makes onCreate throw instead of starting.
 */
package lorrovia.newsreader.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.util.List;

import com.google.inject.AbstractModule;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lorrovia.newsreader.android.AppHost;
import lorrovia.newsreader.android.R;
import lorrovia.newsreader.android.application.Application;
import lorrovia.newsreader.service.model.INewsModelService;
import lorrovia.newsreader.service.model.impl.NewsModelService;

/**
 * Job 1: the app opens on the news list.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public final AppHost.Site site = new AppHost.Site();

	@Before
	public void setUp() throws Exception {
		// An empty body gives the front page no items, which leads the list below to its no-news
		// state.
		FileUtils.writeStringToFile(new File(AppHost.siteRoot, "index.html"), "<html><body></body></html>", "UTF-8");
	}

	@Test
	public void opensOnTheNewsList() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof Application);
		assertTrue(AppHost.inject(INewsModelService.class) instanceof NewsModelService);

		// The launcher starts the activity that the manifest's MAIN/LAUNCHER filter names.
		AppHost.registerImageLoaderService();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Class.forName plus asSubclass turns the resolved class name into an Activity class; a
		// name that is not an Activity throws ClassCastException.
		Activity launched = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertTrue(launched instanceof NewsListActivity);
		final NewsListActivity activity = (NewsListActivity) launched;
		ActionBar actionBar = activity.getActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, actionBar.getNavigationMode());
		assertEquals(3, actionBar.getNavigationItemCount());

		final View loading = activity.findViewById(R.id.loadingComponent);
		final View noNews = activity.findViewById(R.id.unreadNoNewsComponent);
		// Right after setup either view may be the visible one; the exact end state is asserted
		// only once settle reports the no-news view and a toast.
		assertTrue(loading.getVisibility() == View.VISIBLE || noNews.getVisibility() == View.VISIBLE);
		assertTrue(AppHost.settle(() -> noNews.getVisibility() == View.VISIBLE && ShadowToast.getLatestToast() != null));
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals("Không có tin mới", ShadowToast.getTextOfLatestToast());
	}

	/** A module that the start can't make: it has no constructor without arguments. */
	public static class ModuleWithArguments extends AbstractModule {
		public ModuleWithArguments(String name) {
		}

		@Override
		protected void configure() {
		}
	}

	@Test
	public void aModuleThatCanNotBeMadeStopsTheStart() {
		Application app = new Application() {
			@Override
			public List<Class<? extends AbstractModule>> getInjectModules() {
				List<Class<? extends AbstractModule>> modules = super.getInjectModules();
				modules.add(ModuleWithArguments.class);
				return modules;
			}
		};
		try {
			app.onCreate();
			// fail throws AssertionError, which is an Error and not a RuntimeException, so the
			// catch below cannot swallow it and the test fails if onCreate returns.
			fail("the app started without its injector");
		} catch (RuntimeException expected) {
		}
	}
}
