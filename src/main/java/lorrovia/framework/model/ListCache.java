/*
 * Plain holder for one cached page of a paged list, saved and looked up again through
 * IListCacheModelService. All three values are Serializable so a page can be stored as bytes, and
 * all three start out null.
 */
package lorrovia.framework.model;

import java.io.Serializable;

/**
 * One cached page of a list: the list state it was read at, the state after it, and its data.
 */
public class ListCache {
    /**
     * The key getByState finds this page by.
     */
    private Serializable state;
    /**
     * Where reading the page that follows this one starts.
     */
    private Serializable nextState;
    private Serializable data;

    public Serializable getState() {
        return state;
    }

    public void setState(Serializable state) {
        this.state = state;
    }

    public Serializable getNextState() {
        return nextState;
    }

    public void setNextState(Serializable nextState) {
        this.nextState = nextState;
    }

    public Serializable getData() {
        return data;
    }

    public void setData(Serializable data) {
        this.data = data;
    }
}
