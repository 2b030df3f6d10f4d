/*
 * List view that fetches more documents when it is scrolled to the end. onScroll starts an
 * AsyncTask that calls the document service's loadMore off the UI thread. onPostExecute then
 * appends the result to the adapter's list and removes the loading footer. isLoading keeps one
 * load running at a time, and finishLoad stops further loads after an empty page. setLoadingView
 * and setAdapter supply the footer and the adapter used here.
 */
package lorrovia.android.framework.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.List;
import java.util.Vector;

import lorrovia.framework.service.IDocumentService;

public class EndlessListView extends ListView implements AbsListView.OnScrollListener {

	private View footer;
	private IDocumentService<?, ?> documentService;
	private DocumentListAdapter adapter;
	private boolean isLoading;
	private boolean finishLoad;

	public EndlessListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	public EndlessListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EndlessListView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOnScrollListener(this);
		finishLoad = false;
		setFooterDividersEnabled(false);
	}

	public void setDocumentService(IDocumentService<?, ?> documentService) {
		this.documentService = documentService;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		try {
			if ((getAdapter() != null) && (getAdapter().getCount() != 0)) {
				// Example: with the first visible item at 15 and 5 items visible, visibleEnd is
				// 20; with 20 items in total the end is reached and a load starts.
				int visibleEnd = visibleItemCount + firstVisibleItem;
				if ((!finishLoad) && visibleEnd >= totalItemCount && !isLoading) {
					isLoading = true;
					// setLoadingView has added the footer already before the first load.
					if (getFooterViewsCount() == 0) {
						addFooterView(footer);
					}
					new LoadDataTask().execute();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class LoadDataTask extends AsyncTask<Object, Void, List<?>> {
		@Override
		protected List<?> doInBackground(Object... params) {
			List<?> result;
			try {
				result = documentService.loadMore();
				// An empty page marks the end of the data, and no later scroll starts another
				// load.
				if (result.size() == 0) {
					finishLoad = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure yields an empty list but leaves finishLoad unset, so a later scroll to
				// the end tries again.
				result = new Vector<Object>();
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<?> result) {
			super.onPostExecute(result);

			// This runs on the UI thread, so the footer and the adapter can be changed here;
			// clearing isLoading lets the next scroll to the end start a load.
			isLoading = false;
			removeFooterView(footer);
			@SuppressWarnings("unchecked")
			List<Object> documents = adapter.getDocumentList();
			documents.addAll(result);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void setLoadingView(int resId) {
		LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		footer = inflater.inflate(resId, null);
		addFooterView(footer);
	}

	public void setAdapter(DocumentListAdapter<?> adapter) {
		super.setAdapter(adapter);
		this.adapter = adapter;
	}
}
