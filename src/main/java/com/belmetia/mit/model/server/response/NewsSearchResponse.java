package com.belmetia.mit.model.server.response;

import java.util.List;

/**
 * One page of search results. last is "0" while more pages follow; length is the number of
 * entries in newsList, as a numeric String.
 */
public class NewsSearchResponse extends Response {

    private String last;
    private String length;
    private List<News> newsList;

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public List<News> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<News> newsList) {
        this.newsList = newsList;
    }
}
