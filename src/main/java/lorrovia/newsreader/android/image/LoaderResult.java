/*
 * Holds, in final fields, a result and a flag telling whether it is still downloading.
 */
package lorrovia.newsreader.android.image;

public class LoaderResult<T> {
	
	private final T result;
	private final boolean isDownloading;
	
	public LoaderResult(T result, boolean isDownloading) {
		super();
		this.result = result;
		this.isDownloading = isDownloading;
	}

	public boolean isDownloading() {
		return isDownloading;
	}
	
	public T getResult() {
		return result;
	}
}
