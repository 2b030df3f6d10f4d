/*
 * Storage for ListCache pages: save stores one, and getByState returns the page saved with that
 * state.
 */
package lorrovia.framework.service;

import java.io.Serializable;

import lorrovia.framework.model.ListCache;

/**
 * Stores cached list pages, found again by the state they were read at.
 */
public interface IListCacheModelService {
    void save(ListCache listCache);

    ListCache getByState(Serializable state);
}
