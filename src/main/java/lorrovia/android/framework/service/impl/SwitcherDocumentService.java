/*
 * Pages documents from cached earlier pages and falls back to the wrapped online service when a
 * page is missing. ResumeState.currentListState keys the next page: a cache hit returns the stored
 * documents and advances the key, while a miss switches to online mode until setInputDocument or
 * reload resets it. Each online page is saved as a ListCache entry keyed by the online state
 * before the load and linked to the state after it, then a LoadDataEvent is fired. getState and
 * loadState exchange ResumeState so paging can resume.
 */
package lorrovia.android.framework.service.impl;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import roboguice.event.EventManager;

import lorrovia.framework.model.ListCache;
import lorrovia.framework.service.IDocumentService;
import lorrovia.framework.service.IListCacheModelService;
import lorrovia.model.Document;
import lorrovia.utils.ByteArrayHelper;

/**
 * Serves documents from the list cache and switches to the online document service
 * when no cached data is available; online results are cached.
 * 
 */
public class SwitcherDocumentService<TInputDocument extends Document, TItemDocument extends Document> implements IDocumentService<TInputDocument, TItemDocument> {
    @Inject
    private IListCacheModelService listCacheModelService;
    @Inject
    private EventManager eventManager;

    private ResumeState state = new ResumeState();
    
    /**
     * Set only by reload, so that the next online load calls the online service's reload instead
     * of loadMore; it is cleared right after use.
     */
    private boolean isReload = false;
    private IDocumentService<TInputDocument, TItemDocument> onlineDocumentService;

    public SwitcherDocumentService(IDocumentService<TInputDocument, TItemDocument> onlineDocumentService) {
        this.onlineDocumentService = onlineDocumentService;
    }

    @Override
    public Serializable getState() {
        return state;
    }

    List<TItemDocument> loadFromOnlineService() {
        state.isUsingOnlineService = true;
        // The states from before and after the load become the cache entry's key and next key,
        // which lets a later cached pass walk from page to page.
        state.currentListState = ByteArrayHelper.clone(onlineDocumentService.getState());
        final List<TItemDocument> ret;
        if (isReload) {
            ret = onlineDocumentService.reload();
            isReload = false;
        } else {
            ret = onlineDocumentService.loadMore();
        }
        state.nextListState = ByteArrayHelper.clone(onlineDocumentService.getState());

        ListCache listCache = new ListCache();
        listCache.setState(state.currentListState);
        listCache.setNextState(state.nextListState);

        Data<TItemDocument> data = new Data<TItemDocument>();
        data.documents = ret;
        listCache.setData(data);

        listCacheModelService.save(listCache);

        LoadDataEvent<TItemDocument> event = new LoadDataEvent<TItemDocument>(ret);
        eventManager.fire(event);
        return ret;
    }

    @Override
    public List<TItemDocument> loadMore() {
        List<TItemDocument> ret;
        if (state.isUsingOnlineService) {
            ret = loadFromOnlineService();

        } else {

            // For example, after setInputDocument the key is the online start state S0. An entry
            // saved from S0 to S1 is returned and the key becomes S1; if no entry exists for S1,
            // the next call goes online.
            ListCache listCache = listCacheModelService.getByState(state.currentListState);
            if (listCache != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Data<TItemDocument> data = (Data<TItemDocument>) listCache.getData();
                    ret = data.documents;
                    state.currentListState = listCache.getNextState();
                } catch (Exception e) {
                    // unusable cached data, fall back to the online service
                    ret = loadFromOnlineService();
                }
            } else {
                ret = loadFromOnlineService();
            }
        }

        return ret;
    }

    @Override
    public void loadState(Serializable serializableState) {
        state = (ResumeState) serializableState;

    }

    @Override
    public List<TItemDocument> reload() {
        // init points the key back at the online service's current state before online mode and
        // the reload flag are forced, so this call always reaches the online service.
        init();

        state.isUsingOnlineService = true;
        isReload = true;
        return loadMore();
    }

    @Override
    public void setInputDocument(TInputDocument inputDocument) {
        onlineDocumentService.setInputDocument(inputDocument);

        // After a new input, paging restarts in cache mode from the online service's current
        // state.
        init();

    }

    private void init() {
        state.currentListState = onlineDocumentService.getState();
        state.isUsingOnlineService = false;
    }

    // Event Section
    public static class LoadDataEvent<TItemDocument> {
        private List<TItemDocument> documents;

        public LoadDataEvent(List<TItemDocument> documents) {
            this.setDocuments(documents);
        }

        public List<TItemDocument> getDocuments() {
            return documents;
        }

        public void setDocuments(List<TItemDocument> documents) {
            this.documents = documents;
        }
    }

    static class Data<TItemDocument> implements Serializable {
        private static final long serialVersionUID = 1093070386535340934L;
        public List<TItemDocument> documents;
    }

    static class ResumeState implements Serializable {

        private static final long serialVersionUID = -7678350623097296283L;
        public Serializable currentListState; // current list state
        public Serializable nextListState; // determine next list from before state
        public boolean isUsingOnlineService = false;

    }

}
