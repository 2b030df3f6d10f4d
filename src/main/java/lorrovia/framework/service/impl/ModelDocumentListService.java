/*
 * Serves everything from a model service as a single page. The first loadMore returns getAll, and
 * later calls return an empty list until reload clears the loaded flag. There is no input or saved
 * state, so setInputDocument and loadState do nothing and getState returns null.
 */
package lorrovia.framework.service.impl;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

import lorrovia.framework.model.service.IModelService;
import lorrovia.framework.service.IDocumentService;

public class ModelDocumentListService<TInputDocument, TItemDocument> implements
        IDocumentService<TInputDocument, TItemDocument> {

    private final IModelService<TItemDocument> modelService;
    /**
     * True once getAll has been handed out; only reload sets it back to false.
     */
    private boolean loaded;

    @Inject
    public ModelDocumentListService(IModelService<TItemDocument> modelService) {
        this.modelService = modelService;
        this.loaded = false;
    }

    @Override
    public List<TItemDocument> loadMore() {
        List<TItemDocument> all;
        if (!this.loaded) {
            all = this.modelService.getAll();
            this.loaded = true;
        } else {
            all = new Vector<>();
        }
        return all;
    }

    @Override
    public List<TItemDocument> reload() {
        this.loaded = false;
        return loadMore();
    }

    @Override
    public void setInputDocument(TInputDocument inputDocument) {
        return;
    }

    @Override
    public Serializable getState() {
        return null;
    }

    @Override
    public void loadState(Serializable serializableState) {
        return;
    }
}
