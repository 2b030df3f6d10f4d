/*
 * Robolectric tests of framework pieces that need Android classes: an event serialized together
 * with its bundle, directory sizes in a file system rooted at a temporary folder, and an endless
 * list that loads a page when scrolled to its end. Each test builds its own objects, so the tests
 * share no state.
 */
package lorrovia.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorrovia.android.framework.io.AbstractAndroidFileSystem;
import lorrovia.android.framework.view.DocumentListAdapter;
import lorrovia.android.framework.view.EndlessListView;
import lorrovia.framework.service.IDocumentService;
import lorrovia.newsreader.android.AppHost;
import lorrovia.utils.ByteArrayHelper;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	/**
	 * Bundle is Parcelable rather than Serializable, so this checks that BundleEvent still carries
	 * its bundle's values and its started flag through ByteArrayHelper.clone.
	 */
	@Test
	public void anEventKeepsItsBundleThroughSerialization() {
		Bundle bundle = new Bundle();
		bundle.putInt("id", 7);
		BundleEvent event = (BundleEvent) ByteArrayHelper.clone(new BundleEvent("Route_News_Read", bundle, true));
		assertEquals("Route_News_Read", event.getEventName());
		assertEquals(7, event.getBundle().getInt("id"));
		assertTrue(event.isStarted());
	}

	/**
	 * "a" holds one 3-byte file, so its size is 3, while a path that names a file rather than a
	 * folder counts as 0.
	 */
	@Test
	public void theSizeOfAFileIsNoFoldersSize() throws Exception {
		File folder = Files.createTempDirectory("cache").toFile();
		FileUtils.writeByteArrayToFile(new File(folder, "a/b.png"), new byte[] { 1, 2, 3 });
		// The empty anonymous body creates an instance rooted at the temporary folder.
		AbstractAndroidFileSystem fileSystem = new AbstractAndroidFileSystem(folder) {
		};
		assertEquals(3, fileSystem.getDirectorySize("a"));
		assertEquals(0, fileSystem.getDirectorySize("a/b.png"));
	}

	@Test
	public void theEndlessListAddsEachDocumentOfAPageAndShowsOneFooterWhileLoading() {
		// The two documents the service hands out on the first loadMore; every later call gets an
		// empty list.
		final List<String> pages = new ArrayList<String>(List.of("c", "d"));
		EndlessListView list = new EndlessListView(RuntimeEnvironment.getApplication());
		list.setLoadingView(android.R.layout.simple_list_item_1);
		final DocumentListAdapter<String> adapter = new DocumentListAdapter<String>(new ArrayList<String>(List.of("a", "b"))) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = new TextView(parent.getContext());
				view.setText(getItem(position));
				return view;
			}
		};
		list.setAdapter(adapter);
		list.setDocumentService(new IDocumentService<Object, String>() {
			@Override
			public List<String> loadMore() {
				// Copied before clearing, because returning pages itself would hand back the list
				// that was just emptied.
				List<String> page = new ArrayList<String>(pages);
				pages.clear();
				return page;
			}

			// The service's remaining methods are stubs that this test never uses.
			@Override
			public List<String> reload() {
				return null;
			}

			@Override
			public Serializable getState() {
				return null;
			}

			@Override
			public void loadState(Serializable serializableState) {
			}

			@Override
			public void setInputDocument(Object inputDocument) {
			}
		});

		// The arguments are the first visible row, the visible count and the total count; showing
		// all 3 rows counts as reaching the end and starts a load, so one loading footer appears.
		list.onScroll(list, 0, 3, 3);
		assertEquals(1, list.getFooterViewsCount());
		// settle is given the condition that the adapter holds four items; after it, the page has
		// been appended in order and the footer has been removed again.
		AppHost.settle(() -> adapter.getCount() == 4);
		assertEquals(List.of("a", "b", "c", "d"), adapter.getDocumentList());
		assertEquals(0, list.getFooterViewsCount());
	}
}
