/*
 * Keeps a document list screen's title and loading flag in BaseViewModel fields named TITLE and
 * LOADING, so views listening on those names hear every change.
 */
package lorrovia.android.framework.mvvm;

import lorrovia.framework.mvvm.BaseViewModel;

/**
 * Title and loading state of a document list screen.
 */
public class DocumentListViewModel extends BaseViewModel {
    public static final String TITLE = "TITLE";
    public static final String LOADING = "LOADING";

    public void setTitle(String title) {
        updateValue(TITLE, title);
    }

    public String getTitle() {
        // The cast throws ClassCastException if anything other than a String was stored under
        // TITLE.
        return (String) getValue(TITLE);
    }

    public void setLoading(boolean loading) {
        // Stored boxed as a Boolean; valueBooleanForField(LOADING) reads it back and gives false
        // before the first call.
        updateValue(LOADING, loading);
    }
}
