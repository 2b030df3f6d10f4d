/*
 * Declares the single load contract that maps a request to a response.
 */
package lorrovia.newsreader.android.image;

public interface DataLoader<TRequest, TResponse> {
	TResponse load(TRequest request);
}
