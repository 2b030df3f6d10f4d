/*
 * Loads images by URL as a deprecated Drawable or as a Bitmap; IImageLoadListener receives
 * Drawables.
 */
package lorrovia.newsreader.android.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageManager {
	
	@Deprecated
	Drawable load(String imageUrl);
	
	interface IImageLoadListener{
		void onLoaded(Drawable drawable);
	}

	Bitmap loadBitmap(String imageUrl);
	
}
