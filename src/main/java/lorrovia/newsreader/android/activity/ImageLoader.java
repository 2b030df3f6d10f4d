package lorrovia.newsreader.android.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.IOUtils;

import lorrovia.io.impl.OnlineDownloader;
import lorrovia.log.Logger;

/**
 * Shows list row images: downloads each into the FileCache off the UI thread, keeps the decoded
 * bitmaps in memory, and sets a bitmap only on a view still showing the url it was asked for.
 */
public class ImageLoader {
	private static Logger logger = Logger.getLogger(ImageLoader.class);

	private final FileCache fileCache;
	private final OnlineDownloader downloader = new OnlineDownloader();
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(50);
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executorService = Executors.newFixedThreadPool(4);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	public void DisplayImage(final String url, final ImageView imageView) {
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
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		File file = fileCache.getFile(url);
		try {
			if (!file.exists()) {
				InputStream input = downloader.download(url);
				OutputStream output = new FileOutputStream(file);
				try {
					IOUtils.copy(input, output);
				} finally {
					output.close();
					input.close();
				}
			}
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (Exception e) {
			logger.error("Could not load image " + url + ": " + e.getMessage());
			file.delete();
			return null;
		}
	}
}
