/*
 * Adapts a DocumentList to an Android list view. getAdapter builds a BaseAdapter that reads the
 * size and items straight from the list, and each row is drawn by getViewForItem, which subclasses
 * can override.
 */
package lorrovia.android.framework.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import lorrovia.framework.model.DocumentList;

public class AndroidDocumentList<TDocument> {
    protected LayoutInflater layoutInflater;
    private final DocumentList<TDocument> documentList;
    /**
     * Created on the first getAdapter call and reused afterwards, so later calls return the same
     * instance and their inflater argument is ignored.
     */
    private BaseAdapter adapter = null;

    public AndroidDocumentList(DocumentList<TDocument> documentList) {
        this.documentList = documentList;
    }

    public BaseAdapter getAdapter(LayoutInflater layoutInflater) {
        if (adapter == null) {
            this.layoutInflater = layoutInflater;

            adapter = new BaseAdapter() {
                public int getCount() {
                    return documentList.size();
                }

                public Object getItem(int i) {
                    return documentList.get(i);
                }

                public long getItemId(int i) {
                    // Row ids are just positions, so an item's id changes when items before it are
                    // added or removed.
                    return i;
                }

                public View getView(int i, View view, ViewGroup viewGroup) {
                    TDocument document = documentList.get(i);
                    return getViewForItem(view, viewGroup, document);
                }
            };
        }
        return adapter;
    }

    protected View getViewForItem(View view, ViewGroup viewGroup, TDocument document) {
        // Inflates a fresh simple_list_item_1 row on every call without reusing the recycled view,
        // and shows the document's toString().
        TextView returnView = (TextView) layoutInflater.inflate(android.R.layout.simple_list_item_1, null);
        returnView.setText(document.toString());
        return returnView;
    }
}
