/*
 * Mutable result filled in by a loader: type echoes the request, path is the cached file's full
 * path, and bitmap is set only for Bitmap requests. ImageBitmapLoader never sets downloading, so
 * its responses keep it false.
 */
package lorrovia.newsreader.android.image;

import android.graphics.Bitmap;

/**
 * The answer to an ImageRequest: the bitmap or the cached file's path, or downloading=true while
 * it is still being fetched.
 */
public class ImageResponse {
	private ImageRequest.ImageRequestType type;
	private String path;
	/**
	 * Null for CacheUrl requests and for files that did not decode.
	 */
	private Bitmap bitmap;
	private boolean downloading;

	public ImageRequest.ImageRequestType getType() {
		return type;
	}

	public void setType(ImageRequest.ImageRequestType type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}
}
