/*
 * Runnable example: serves the sample site and launches the news list as the OS would. It waits
 * until the rows and their images show, then prints the screen title, the action bar filter
 * position and an indented tree of visible views with their id names, texts and image markers. The
 * site is stopped in finally, even when the launch throws.
 */
package lorrovia.newsreader.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import newssite.NewsSite;

/**
 * The start: serves the sample site, launches the app as the OS would and prints the news list
 * screen. Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		NewsSite site = AppHost.startSite();
		try {
			Activity activity = AppHost.launchNewsList().get();
			final ListView list = activity.findViewById(R.id.listView);
			// The wait result is not asserted, so printing goes ahead even if the 10 s limit runs
			// out.
			AppHost.settle(() -> list.getChildCount() > 0 && rowImagesShown(list));

			System.out.println("== " + activity.getTitle() + " (site " + site.getAddress() + ")");
			System.out.println("action bar filter: "
					+ activity.getActionBar().getSelectedNavigationIndex() + " of "
					+ activity.getActionBar().getNavigationItemCount());
			print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
		} finally {
			site.stop();
		}
	}

	private static boolean rowImagesShown(ListView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// A row counts as shown only once its image view holds a drawable.
			if (((ImageView) list.getChildAt(i).findViewById(R.id.image)).getDrawable() == null) {
				return false;
			}
		}
		return true;
	}

	private static void print(View view, String indent) {
		// Invisible and gone views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only ids whose top byte is 0x7f, the app's own resource ids, get a name. Unset ids (-1,
		// top byte 0xff) and framework ids print none and are never looked up.
		String name = (view.getId() >>> 24) == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String image = view instanceof ImageView && ((ImageView) view).getDrawable() != null ? " [image]" : "";
		System.out.println(indent + view.getClass().getSimpleName() + name + text + image);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
