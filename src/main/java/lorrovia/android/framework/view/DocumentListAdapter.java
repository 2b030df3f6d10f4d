/*
 * Base for list adapters that show a List held by reference: count and items are read from it on
 * every call, so a subclass only has to supply getView.
 */
package lorrovia.android.framework.view;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of documents; after changing the list, call notifyDataSetChanged.
 */
public abstract class DocumentListAdapter<T> extends BaseAdapter {
    private final List<T> documentList;

    public DocumentListAdapter(List<T> documentList) {
        // Kept without copying, so changes made through getDocumentList or by the caller appear in
        // the list once the adapter is notified.
        this.documentList = documentList;
    }

    public List<T> getDocumentList() {
        return documentList;
    }

    @Override
    public int getCount() {
        return documentList.size();
    }

    @Override
    public T getItem(int position) {
        return documentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed
        // above a row.
        return position;
    }
}
