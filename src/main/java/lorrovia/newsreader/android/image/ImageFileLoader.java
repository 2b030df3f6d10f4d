/*
 * Resolves a URL to the full path of a locally cached copy without waiting for the download. A
 * path already known is returned at once. Otherwise null comes back, and if no download for that
 * URL is running, one starts on a four-thread pool. That task caches the file, records its full
 * path and reports it to the optional completion callback.
 */
package lorrovia.newsreader.android.image;

import android.support.v4.util.LruCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import lorrovia.io.ICacheDownloader;
import lorrovia.io.IFileSystem;
import lorrovia.log.Logger;

public class ImageFileLoader {

	private static Logger logger = Logger.getLogger(ImageFileLoader.class);
	
	@Inject
	ICacheDownloader cacheDownloader;
	
	@Inject
	IFileSystem fileSystem;
	
	LruCache<String, String> lruCache;
	Map<String, Boolean> downloading;
	private final ExecutorService executorService;
	
	@Inject
	public ImageFileLoader() {
		super();
		// Holds up to 500 URL-to-path entries; sizeOf is not overridden, so each entry counts as
		// one.
		this.lruCache = new LruCache<String, String>(500);
		this.downloading = new ConcurrentHashMap<String, Boolean>();
		this.executorService = Executors.newFixedThreadPool(4);
	}

	public String load(final String url) {
		return load(url, null);
	}
	
	public String load(final String url, final ImageFileLoaderComplete imageLoaderComplete){		
	
		String result;
		if (url == null){
			logger.error("Url could not be null");
			result = null;
		}else{			
			result = this.lruCache.get(url);
			// Null here means the path is pending. A call for a URL already downloading starts
			// nothing, and its callback is never invoked.
			if (result == null){			
				
				// Check if we are already downloading this file
				if(this.downloading.containsKey(url)==false){			
				
					this.downloading.put(url, true);
					this.executorService.execute(new Runnable() {					
						@Override
						public void run() {
							try{
								String cacheFilePath = cacheDownloader.cache(url);
								
								// The stored and reported value is fileSystem.getFullPath of the
								// downloader's result, not the result itself.
								String cacheFilePathFull = fileSystem.getFullPath(cacheFilePath);
								
								ImageFileLoader.this.lruCache.put(url, cacheFilePathFull);
								
								ImageFileLoader.this.downloading.remove(url);
								
								if (imageLoaderComplete != null){
									imageLoaderComplete.onComplete(url, cacheFilePathFull);
								}
								
							}catch(Exception e){
								logger.error("Exception :" + e.getMessage());
								e.printStackTrace();
								// A failed download is no longer running, so a later load tries again.
								ImageFileLoader.this.downloading.remove(url);
							}
						}
					});
				}
			}
		}
		
		return result;
	}
}
