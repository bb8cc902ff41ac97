package com.belmetia.mit.model.server.response;

/**
 * One favourite of the user, with the news it points at.
 */
public class Collection extends News {

    private String collectionId;
    private String userId;

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
