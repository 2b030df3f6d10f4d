package lorrovia.newsreader.mvvm;

import lorrovia.framework.mvvm.BaseViewModel;

/**
 * The Class ReadViewModel.
 */
@Deprecated
public class ReadViewModel extends BaseViewModel {

	/** The Constant LOADING. */
	public static final String LOADING = "LOADING";

	/**
	 * Instantiates a new read view model.
	 */
	public ReadViewModel() {
		// Starts LOADING at false so getLoading has a stored value from construction on.
		setLoading(false);
	}

	/**
	 * Sets the loading.
	 *
	 * @param loading the new loading
	 */
	public void setLoading(boolean loading) {
		updateValue(LOADING, loading);
	}

	/**
	 * Gets the loading.
	 *
	 * @return the loading
	 */
	public boolean getLoading() {
		return valueBooleanForField(LOADING);
	}
}
