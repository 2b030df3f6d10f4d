/*
 * Receives the service connection event and each loaded request/response pair.
 */
package lorrovia.newsreader.android.image;

public interface IImageLoaderServiceListener<TRequest, TResponse> {
	void onConnected();
	void onLoadedData(TRequest request, TResponse response);
}
