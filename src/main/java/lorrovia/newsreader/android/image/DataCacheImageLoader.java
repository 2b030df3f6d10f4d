/*
 * Wraps another DataLoader with in-memory caches and a four-thread pool so that load does not wait
 * for the wrapped loader. A Bitmap request is answered from the bitmap cache and a CacheUrl
 * request from the path cache. On a miss the key is marked in downloading, the wrapped loader runs
 * on the pool, its result is cached, and the listener receives it. Until then every caller for
 * that key gets a response flagged as downloading with no data. If no listener is set when a load
 * finishes, its result is only cached, not delivered.
 */
package lorrovia.newsreader.android.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import junit.framework.Assert;

import lorrovia.io.ICacheDownloader;
import lorrovia.io.IFileSystem;

public class DataCacheImageLoader implements DataLoaderCallback<ImageRequest, ImageResponse> {

	@Inject
	ICacheDownloader cacheDownloader;
	
	@Inject
	IFileSystem fileSystem;
	
	private final DataLoader<ImageRequest, ImageResponse> dataLoader;
	
	/**
	 * Counts entries, not bytes, because sizeOf is not overridden: with the 150 passed by
	 * ImageLoaderService it keeps the 150 most recently used bitmaps.
	 */
	LruCache<String, Bitmap> cache;

	LruCache<String, String> cacheUrls;
	
	/**
	 * Keys are URLs with a load in flight, and only their presence matters. A Bitmap and a
	 * CacheUrl request for the same URL share one key, so while one loads, the other is answered
	 * as downloading without starting its own load.
	 */
	Map<String, Boolean> downloading;
	
	private final ExecutorService executorService;
	
	public DataCacheImageLoader(int cacheSize, DataLoader<ImageRequest, ImageResponse> dataLoader) {
		super();
		this.dataLoader = dataLoader;
		this.cache = new LruCache<String, Bitmap>(cacheSize);
		this.cacheUrls = new LruCache<String, String>(1000);
		this.downloading = new ConcurrentHashMap<String, Boolean>();
		this.executorService = Executors.newFixedThreadPool(4);
	}

	@Override
    public ImageResponse load(final ImageRequest request) {
		// junit Assert throws AssertionFailedError here, so a null request or URL never reaches
		// the caches.
		Assert.assertNotNull("object was null",request);
		Assert.assertNotNull("object was null",request.getUrl());
		
		ImageResponse response = null;
		
		if (request.getType() == ImageRequest.ImageRequestType.Bitmap){
			response = loadBitmap(request);
		}else if (request.getType() == ImageRequest.ImageRequestType.CacheUrl){
			response = loadCacheUrl(request);
		}else{
			// Any other type is only logged, and null is returned.
			Log.e("DataCacheImageLoader", "Invalid image request type");
		}
		
		return response;
	}

	private ImageResponse loadCacheUrl(final ImageRequest request) {
		final String key = request.getUrl();
		final String value = this.cacheUrls.get(key);
		
		ImageResponse imageResponse;
		if (value != null){			
			imageResponse = new ImageResponse();
			imageResponse.setType(ImageRequest.ImageRequestType.CacheUrl);
			imageResponse.setPath(value);
		}else{
			// The lock makes check-and-mark atomic, so two callers that miss the cache for one key
			// start a single load; loadBitmap locks the same monitor.
			synchronized (this) {
				
				if (this.downloading.containsKey(key)){
				
					imageResponse = new ImageResponse();
					imageResponse.setType(ImageRequest.ImageRequestType.CacheUrl);
					imageResponse.setDownloading(true);
					
				}else{
					
					downloading.put(key, true);
					this.executorService.execute(new Runnable() {
						@Override
						public void run() {
							try{
								ImageResponse response = dataLoader.load(request);
								final String value = response.getPath();
							
								// LruCache rejects null, so a null path throws here and the catch
								// clears the key without notifying the listener.
								DataCacheImageLoader.this.cacheUrls.put(key, value);							
								// The key is cleared before the listener runs, so a load issued
								// from inside onLoadedData finds the cached path rather than a
								// pending flag.
								DataCacheImageLoader.this.downloading.remove(key);
							
								if (DataCacheImageLoader.this.listener != null){
									DataCacheImageLoader.this.listener.onLoadedData(request, response);
								}
							}catch(Exception e){
								e.printStackTrace();
								// A failed load is no longer running, so a later request tries again.
								DataCacheImageLoader.this.downloading.remove(key);
							}
						}					
					});
					
					imageResponse = new ImageResponse();
					imageResponse.setType(ImageRequest.ImageRequestType.CacheUrl);
					imageResponse.setDownloading(true);
				}			
			}
		}
		
		return imageResponse;
	}

	
	private ImageResponse loadBitmap(final ImageRequest request) {
		final String key = request.getUrl();
		final Bitmap bitmap = this.cache.get(key);
		
		ImageResponse imageResponse;
		if (bitmap != null){			
			imageResponse = new ImageResponse();		
			imageResponse.setType(ImageRequest.ImageRequestType.Bitmap);
			imageResponse.setBitmap(bitmap);
		}else{
			
			synchronized (this) {
				
				if (this.downloading.containsKey(key)){
				
					imageResponse = new ImageResponse();
					imageResponse.setType(ImageRequest.ImageRequestType.Bitmap);
					imageResponse.setDownloading(true);
					
				}else{
					
					downloading.put(key, true);
					this.executorService.execute(new Runnable() {
						@Override
						public void run() {
							try{
								ImageResponse response = dataLoader.load(request);
								
								// A null bitmap is not cached but is still reported, so the next
								// request for that URL starts a fresh load.
								if (response.getBitmap() != null){
									DataCacheImageLoader.this.cache.put(key, response.getBitmap());
								}
								
								DataCacheImageLoader.this.downloading.remove(key);
						
								if (DataCacheImageLoader.this.listener != null){
									DataCacheImageLoader.this.listener.onLoadedData(request, response);
								}
								
							}catch(Exception e){
								e.printStackTrace();
								// A failed load is no longer running, so a later request tries again.
								DataCacheImageLoader.this.downloading.remove(key);
							}
						}					
					});
					
					imageResponse = new ImageResponse();
					imageResponse.setType(ImageRequest.ImageRequestType.Bitmap);
					imageResponse.setDownloading(true);
				}
				
			}
		}
		
		return imageResponse;
	}

	private OnLoadedData<ImageRequest, ImageResponse> listener;

	public OnLoadedData<ImageRequest, ImageResponse> getListener() {
		return listener;
	}

	@Override
	public void setListener(OnLoadedData<ImageRequest, ImageResponse> listener) {
		this.listener = listener;
	}

}
