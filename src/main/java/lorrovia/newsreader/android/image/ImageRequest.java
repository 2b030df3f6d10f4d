/*
 * Immutable request pairing an image url with the ImageRequestType that tells ImageBitmapLoader
 * whether to decode the cached file or only return its path.
 */
package lorrovia.newsreader.android.image;

/**
 * Asks for an image by url, either as a decoded Bitmap or as the path of its cached file.
 */
public class ImageRequest {
	public enum ImageRequestType {
		Bitmap, CacheUrl
	}

	private final String url;
	private final ImageRequestType type;

	public ImageRequest(String url, ImageRequestType type) {
		this.url = url;
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public ImageRequestType getType() {
		return type;
	}
}
