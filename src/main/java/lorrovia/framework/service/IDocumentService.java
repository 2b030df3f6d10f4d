/*
 * Generic contract for paging items out of a source picked by an input document, with state that
 * can be saved and restored.
 */
package lorrovia.framework.service;

import java.io.Serializable;
import java.util.List;

public interface IDocumentService<TInputDocument, TItemDocument> {

    Serializable getState();

    List<TItemDocument> loadMore();

    void loadState(Serializable serializableState);

    List<TItemDocument> reload();

    void setInputDocument(TInputDocument inputDocument);
}
