/*
 * DisplayImage first checks the memory cache; on a miss it clears the view and queues a job on a
 * pool of four threads. The job caches the file, decodes it, stores the bitmap in memory and posts
 * it to the main thread through a Handler. The map from each view to the url it last asked for is
 * written by DisplayImage and read by the posted step, which is how stale results are dropped.
 */
package lorrovia.newsreader.android.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lorrovia.android.framework.io.AndroidCacheDirFileSystem;
import lorrovia.io.impl.CacheDownloader;
import lorrovia.log.Logger;

/**
 * Shows list row images: caches each in the FileCache's folder off the UI thread, keeps the decoded
 * bitmaps in memory, and sets a bitmap only on a view still showing the url it was asked for.
 */
public class ImageLoader {
	private static Logger logger = Logger.getLogger(ImageLoader.class);

	private final FileCache fileCache;
	private final CacheDownloader cacheDownloader;
	/**
	 * Without an overridden sizeOf, LruCache counts entries, so this holds at most 50 bitmaps
	 * whatever their size.
	 */
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(50);
	/**
	 * Weak keys let views that are no longer referenced drop out of the map.
	 */
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most four images load at once, and further requests wait in the executor's queue.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(4);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
		// The same folder and file names as fileCache.
		cacheDownloader = new CacheDownloader(new AndroidCacheDirFileSystem(context), "newsreader");
	}

	/**
	 * Call on the main thread, because a memory hit and the clearing below set the view's bitmap
	 * directly.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded first, so any earlier load still running for this view finds a different url
		// and is discarded.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// A recycled row must not keep the image of the item it showed before.
		imageView.setImageBitmap(null);
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url);
				// A failed or undecodable image leaves the view blank and, since nothing was
				// cached, is tried again on the next call.
				if (loaded == null) {
					return;
				}
				// LruCache synchronizes internally, so workers can store into it while the main
				// thread reads.
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Runs on the main thread; the view may have been bound to another url
						// while this image loaded.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	/**
	 * Lets the loads already asked for finish, then ends the loader's threads.
	 */
	public void shutdown() {
		// Any DisplayImage call after this is rejected by the executor with
		// RejectedExecutionException.
		executorService.shutdown();
	}

	private Bitmap getBitmap(String url) {
		try {
			// Makes sure the file is on disk; decoding then reads it through fileCache, so both
			// must name the file the same way, and decodeFile returns null for a file that is not
			// an image.
			cacheDownloader.cache(url);
			return BitmapFactory.decodeFile(fileCache.getFile(url).getAbsolutePath());
		} catch (Exception e) {
			logger.error("Could not load image " + url + ": " + e.getMessage());
			return null;
		}
	}
}
