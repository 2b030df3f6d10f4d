/*
 * Image-loading service whose loads go through a DataCacheImageLoader wrapped around the injected
 * ImageBitmapLoader.
 */
package lorrovia.newsreader.android.image;

import javax.inject.Inject;

public class ImageLoaderService extends TBAFDataLoaderService<ImageRequest, ImageResponse> {
	
	@Inject
	ImageBitmapLoader dataLoader; 
	   
	@Override
	public void onCreate() {
	    
	    try {
   	
	        // super.onCreate performs injection, so dataLoader is set only after it; a failure
	        // leaves no callback set.
	        super.onCreate();
	        
	    	DataCacheImageLoader dataLoaderCallback = new DataCacheImageLoader(150, dataLoader);
	    	setDataLoaderCallback(dataLoaderCallback);   	    
	        
	    } catch (Exception e) {
			e.printStackTrace();
		}
	}
}
