/*
 * Loads an image on the calling thread and keeps it in memory. A value starting with "/" is used
 * directly as a local file path; any other is mapped by the downloader to a cache file path. load
 * and loadBitmap each look up their own cache by that path. On a miss they read the file if it
 * exists, or else download the URL, then decode the stream and cache the result. Any failure is
 * logged and yields null.
 */
package lorrovia.newsreader.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import lorrovia.io.ICacheDownloader;
import lorrovia.io.IFileSystem;
import lorrovia.log.Logger;

public class OnlineImageManager implements ImageManager{

	private static Logger logger = Logger.getLogger(OnlineImageManager.class);
	
	@Inject
	ICacheDownloader downloader;
	  
	@Inject private IFileSystem fileSystem;
	
	/**
	 * Keyed by resolved path rather than by URL; 50 counts entries, since sizeOf is not
	 * overridden.
	 */
	private final LruCache<String, Drawable> drawableCache = new LruCache<String, Drawable>(50);

	private final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(50);
	
	Map<String, Boolean> downloading = new HashMap<String, Boolean>();
	
	@Override
	public Drawable load(final String imageUrl) {
		
		Drawable cacheDrawable;
		
		if (imageUrl == null){
			
			cacheDrawable = null;
			
		}else{
			
			String imagePath;
			// An absolute path such as /data/x.png skips the lookup, while anything else is first
			// mapped through getCacheFilePath.
			if (imageUrl.startsWith("/")){
				imagePath = imageUrl;
			}else{
				imagePath = this.downloader.getCacheFilePath(imageUrl);
			}
			
			cacheDrawable = drawableCache.get(imagePath);		
			if (cacheDrawable == null){
				try {						
					
					InputStream is;
					
					// When the file is missing, the original imageUrl is fetched, not imagePath.
					if (!fileSystem.exists(imagePath)){
						logger.info("File not exist: " + imagePath);
						logger.info("Download :" + imageUrl);
						is = downloader.download(imageUrl);
					}else{
						logger.info("Get from cache :" + imagePath);
						is = this.fileSystem.getInputStream(imagePath);
					}

			    	// Either way the stream is decoded straight into memory, then closed.
			    	Bitmap bitmap = BitmapFactory.decodeStream(is);
			    	is.close();
			    	cacheDrawable = new BitmapDrawable(bitmap);
			    	this.drawableCache.put(imagePath, cacheDrawable);
					
				} catch (Exception e) {
					// Any exception leaves the cache unchanged and returns null, so the next call
					// for the same path tries again.
					logger.error("Exception :" + e.getMessage());
					e.printStackTrace();
			    	cacheDrawable = null;
				}
			}
		}
		
		return cacheDrawable;
	}

	/**
	 * Same lookup as load, but returns the Bitmap and caches it separately in bitmapCache.
	 */
	@Override
	public Bitmap loadBitmap(String imageUrl) {
		Bitmap cacheBitmap;
		
		if (imageUrl == null){
			
			cacheBitmap = null;
			
		}else{
			
			String imagePath;
			if (imageUrl.startsWith("/")){
				imagePath = imageUrl;
			}else{
				imagePath = this.downloader.getCacheFilePath(imageUrl);
			}
			
			cacheBitmap = bitmapCache.get(imagePath);		
			if (cacheBitmap == null){
				try {						
					
					InputStream is;
					
					if (!fileSystem.exists(imagePath)){
						logger.info("File not exist: " + imagePath);
						logger.info("Download :" + imageUrl);
						is = downloader.download(imageUrl);
					}else{
						logger.info("Get from cache :" + imagePath);
						is = this.fileSystem.getInputStream(imagePath);
					}

			    	// A null from decodeStream makes bitmapCache.put throw NullPointerException,
			    	// which the catch turns into a null result with nothing cached.
			    	cacheBitmap = BitmapFactory.decodeStream(is);
			    	is.close();
			    	this.bitmapCache.put(imagePath, cacheBitmap);
					
				} catch (Exception e) {
					logger.error("Exception :" + e.getMessage());
					e.printStackTrace();
			    	cacheBitmap = null;
				}
			}
		}
		
		return cacheBitmap;
	}
}
