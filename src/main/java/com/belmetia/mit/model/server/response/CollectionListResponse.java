/*
 * Adds collectList to the code and message from Response; it is null until set and returned as the
 * same instance.
 */
package com.belmetia.mit.model.server.response;

import java.util.List;

/**
 * One page of the user's favourites.
 */
public class CollectionListResponse extends Response {

    private List<Collection> collectList;

    public List<Collection> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<Collection> collectList) {
        this.collectList = collectList;
    }
}
