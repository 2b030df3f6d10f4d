/*
 * Adds to the load contract a listener that receives results through OnLoadedData.
 */
package lorrovia.newsreader.android.image;

public interface DataLoaderCallback<TRequest, TResponse> extends DataLoader<TRequest, TResponse> {
	void setListener(OnLoadedData<TRequest, TResponse> listener);
}
