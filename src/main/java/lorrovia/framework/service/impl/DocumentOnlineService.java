/*
 * Pages through a category online. setInputDocument stores the category URL and rewinds to it.
 * Each loadMore then asks the parser to append one page to a fresh list, and keeps the URL the
 * parser returns as the next page to fetch. reload rewinds and fetches the first page again. Both
 * URLs live in the serializable State, so getState and loadState save and resume the paging
 * position.
 */
package lorrovia.framework.service.impl;

import java.io.Serializable;
import java.net.ConnectException;
import java.util.List;
import java.util.Vector;

import lorrovia.framework.service.IDocumentService;
import lorrovia.log.Logger;
import lorrovia.model.Document;
import lorrovia.model.UrlDocument;
import lorrovia.parser.ICategoryParser;

/**
 * DocumentOnlineService class.
 */
public class DocumentOnlineService<TInputDocument extends UrlDocument, TDocument extends Document>
        implements IDocumentService<TInputDocument, TDocument> {

    private static Logger logger = Logger
            .getLogger(DocumentOnlineService.class);

    private State state;

    private final ICategoryParser<TDocument> categoryParser;

    public DocumentOnlineService(ICategoryParser<TDocument> categoryParser) {
        this.categoryParser = categoryParser;
        this.state = new State();
    }

    @Override
    public Serializable getState() {
        return this.state;
    }

    @Override
    public List<TDocument> loadMore() {
        List<TDocument> ret = new Vector<>();
        // A null current URL, whether before any input document or after the parser returned null,
        // yields an empty list without calling the parser.
        if (state.currentCategoryUrl != null) {
            try {
                state.currentCategoryUrl = this.categoryParser.load(state.currentCategoryUrl, ret);
            } catch (ConnectException e) {
                logger.error("Exception :" + e.getMessage());
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public void loadState(Serializable serializableState) {
        // Expects a State produced by getState; any other Serializable fails the cast.
        this.state = (State) serializableState;
    }

    @Override
    public List<TDocument> reload() {
        this.init();
        return this.loadMore();
    }

    @Override
    public void setInputDocument(TInputDocument inputDocument) {
        this.state.categoryUrl = inputDocument.getUrl();
        this.init();
    }

    private void init() {
        this.state.currentCategoryUrl = this.state.categoryUrl;
    }

    static class State implements Serializable {

        private static final long serialVersionUID = -3119435562571623793L;

        public String categoryUrl;
        public String currentCategoryUrl;
    }
}
