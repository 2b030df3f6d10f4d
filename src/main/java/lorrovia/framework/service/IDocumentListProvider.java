/*
 * Source of a list of documents of type T, delivered in a single call.
 */
package lorrovia.framework.service;

import java.util.List;

/**
 * Supplies one list of documents.
 */
public interface IDocumentListProvider<T> {
    List<T> getDocuments();
}
