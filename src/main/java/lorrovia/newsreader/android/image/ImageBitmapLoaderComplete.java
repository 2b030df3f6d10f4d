/*
 * Callback taking an image URL together with the bitmap loaded for it.
 */
package lorrovia.newsreader.android.image;

import android.graphics.Bitmap;

public interface ImageBitmapLoaderComplete {

	void onComplete(String imageUrl, Bitmap bitmap);

}
