/*
 * Callback invoked with a request and the response loaded for it.
 */
package lorrovia.newsreader.android.image;

public interface OnLoadedData<TRequest, TResponse> {
	void onLoadedData(TRequest request, TResponse response);
}
