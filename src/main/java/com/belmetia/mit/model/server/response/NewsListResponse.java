package com.belmetia.mit.model.server.response;

import java.util.List;

/**
 * One page of a volume's news list. The list is null when the key is absent.
 */
public class NewsListResponse extends Response {

    private List<News> newsList;

    public List<News> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<News> newsList) {
        this.newsList = newsList;
    }
}
