/*
 * Mutable bean holding one article's id, image URL, two read-state flags, and a tag, title and
 * intro in both a Zh and an En variant, each reachable through a plain getter and setter with no
 * checks.
 */
package com.belmetia.mit.page.magazine;

public class ArticleItem {

    /**
     * Every field starts as null or false until its setter is called; nothing here derives one
     * field from another.
     */
    private String newsId;
    private String imgUrl;
    private String tagZh;
    private String titleZh;
    private String introZh;
    /**
     * tempRead and notReadF are independent booleans; no method ties either to the other or to
     * newsId.
     */
    private boolean tempRead;
    private boolean notReadF;
    /**
     * The En fields pair one for one with the Zh fields above, but no setter updates both, so a
     * caller must fill each language separately.
     */
    private String tagEn;
    private String titleEn;
    private String introEn;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTagZh() {
        return tagZh;
    }

    public void setTagZh(String tagZh) {
        this.tagZh = tagZh;
    }

    public String getTitleZh() {
        return titleZh;
    }

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }

    public String getIntroZh() {
        return introZh;
    }

    public void setIntroZh(String introZh) {
        this.introZh = introZh;
    }

    public boolean isTempRead() {
        return tempRead;
    }

    public void setTempRead(boolean tempRead) {
        this.tempRead = tempRead;
    }

    public boolean isNotReadF() {
        return notReadF;
    }

    public void setNotReadF(boolean notReadF) {
        this.notReadF = notReadF;
    }

    public String getTagEn() {
        return tagEn;
    }

    public void setTagEn(String tagEn) {
        this.tagEn = tagEn;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getIntroEn() {
        return introEn;
    }

    public void setIntroEn(String introEn) {
        this.introEn = introEn;
    }
}
