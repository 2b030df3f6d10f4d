/*
 * Implements DataLoader by caching the image through the injected ICacheDownloader and resolving
 * the returned path with IFileSystem, so both must be injected before load is called. It blocks
 * while downloading and therefore has to run off the main thread.
 */
package lorrovia.newsreader.android.image;

import android.graphics.BitmapFactory;

import javax.inject.Inject;

import lorrovia.io.ICacheDownloader;
import lorrovia.io.IFileSystem;

/**
 * Loads an image synchronously through the disk cache: CacheUrl answers the cached file's full
 * path, Bitmap the decoded image. A failed download throws.
 */
public class ImageBitmapLoader implements DataLoader<ImageRequest, ImageResponse> {

	@Inject
	ICacheDownloader cacheDownloader;

	@Inject
	IFileSystem fileSystem;

	@Override
	public ImageResponse load(ImageRequest request) {
		String path;
		try {
			path = fileSystem.getFullPath(cacheDownloader.cache(request.getUrl()));
		} catch (Exception e) {
			// Wrapped in an unchecked exception because load declares none; the cause keeps the
			// original error.
			throw new IllegalStateException("Could not cache " + request.getUrl(), e);
		}

		ImageResponse response = new ImageResponse();
		response.setType(request.getType());
		response.setPath(path);
		// A CacheUrl request gets only the path; decodeFile runs only for Bitmap requests and
		// returns null for a file that is not an image.
		if (request.getType() == ImageRequest.ImageRequestType.Bitmap) {
			response.setBitmap(BitmapFactory.decodeFile(path));
		}
		return response;
	}
}
