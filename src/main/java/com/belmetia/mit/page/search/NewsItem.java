/*
 * A plain data holder for one search result row, with getters and setters only; every String field
 * is null until set.
 */
package com.belmetia.mit.page.search;

/**
 * One news item in the search results; tempRead shows the free-to-read marker (isMember "0").
 */
public class NewsItem {

    /**
     * Identifies the news item the row stands for; it is held as a String and not checked here.
     */
    private String newId;
    private String title;
    private String imgUrl;
    private String intro;
    private String tag;
    /**
     * False by default, so the marker stays off unless a caller sets it.
     */
    private boolean tempRead;

    public String getNewId() {
        return newId;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isTempRead() {
        return tempRead;
    }

    public void setTempRead(boolean tempRead) {
        this.tempRead = tempRead;
    }
}
