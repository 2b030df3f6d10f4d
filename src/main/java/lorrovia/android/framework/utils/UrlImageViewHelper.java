/*
 * Loads images from URLs into image views. A pool of five background threads downloads each URL
 * through the cache downloader. A runnable posted to the view then decodes the cached file,
 * resolved through the SD card file system, and shows it.
 */
package lorrovia.android.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import lorrovia.android.framework.io.AndroidSDCardFileSystem;
import lorrovia.io.ICacheDownloader;

@Singleton
public class UrlImageViewHelper {

	private final static int NTHREDS = 5;
	private ExecutorService executor = Executors.newFixedThreadPool(NTHREDS);

	@Inject
	private ICacheDownloader cacheDownloader;

	@Inject
	private AndroidSDCardFileSystem androidSDCardFileSystem;

	public void setUrlDrawable(final ImageView imageView, final String url) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {

					cacheDownloader.download(url);
				    final String imagePath = cacheDownloader.getCacheFilePath(url);
					// post runs the decode and setImageBitmap on the view's UI thread, the only
					// thread allowed to change views.
					imageView.post(new Runnable() {
						@Override
						public void run() {
				            Bitmap bmp = BitmapFactory.decodeFile(androidSDCardFileSystem.getFullPath(imagePath));
							imageView.setImageBitmap(bmp);
						}
					});
				} catch (Exception e) {
					// A failed download is only printed, and the image view keeps whatever it
					// showed before.
					e.printStackTrace();
				}
			}
		});
	}
}
