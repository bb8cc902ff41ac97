/*
 * Holds one language variant of an article with no logic. Each getter returns its field as last
 * set, or null before any set. Unlike News and Banner, no field comes as a Zh and En pair.
 */
package com.belmetia.mit.model.server.response;

import java.util.List;

/**
 * One language variant of an article: its heading fields and its body blocks.
 */
public class Article {

    private String title;
    private String author;
    /**
     * Kept as a raw String and never parsed here, so any format the setter receives is kept as it
     * is.
     */
    private String publishTime;
    private String summary;
    private String tag;
    private String image;
    /**
     * The setter keeps the List passed in and the getter returns that same instance, so changes a
     * caller makes to it show here.
     */
    private List<Content> contentList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<Content> getContentList() {
        return contentList;
    }

    public void setContentList(List<Content> contentList) {
        this.contentList = contentList;
    }
}
