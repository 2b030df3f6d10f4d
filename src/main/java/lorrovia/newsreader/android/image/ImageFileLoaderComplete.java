/*
 * Callback taking a URL and the full cached file path resolved for it.
 */
package lorrovia.newsreader.android.image;

public interface ImageFileLoaderComplete {

	void onComplete(String url, String cacheFilePath);

}
