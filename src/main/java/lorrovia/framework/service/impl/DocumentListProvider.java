/*
 * Fetches one list of documents from a fixed URL by handing the URL and an empty list to the
 * category parser, which fills that list in place. A connection failure is logged and swallowed,
 * so callers get whatever the parser added before it failed, possibly an empty list, and never an
 * exception.
 */
package lorrovia.framework.service.impl;

import java.net.ConnectException;
import java.util.List;
import java.util.Vector;

import lorrovia.framework.service.IDocumentListProvider;
import lorrovia.log.Logger;
import lorrovia.model.Document;
import lorrovia.parser.ICategoryParser;

public class DocumentListProvider<TDocument extends Document> implements
        IDocumentListProvider<TDocument> {
    private static Logger logger = Logger.getLogger(DocumentListProvider.class);
    private final ICategoryParser<TDocument> categoryParser;
    private final String url;

    public DocumentListProvider(ICategoryParser<TDocument> categoryParser, String url) {
        this.categoryParser = categoryParser;
        this.url = url;
    }

    @Override
    public List<TDocument> getDocuments() {
        List<TDocument> documents = new Vector<>();
        try {
            this.categoryParser.load(url, documents);
        } catch (ConnectException e) {
            logger.error("Exception :" + e.getMessage());
            e.printStackTrace();
        }
        return documents;
    }
}
