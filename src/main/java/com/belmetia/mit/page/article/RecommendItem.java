package com.belmetia.mit.page.article;

/**
 * One recommended news item under an article. tempRead shows the not-member badge, notReadF is
 * true for a news the reader has not read; tagId is only stored here.
 */
public class RecommendItem {

    private String newId;
    private String title;
    private String imgUrl;
    private String intro;
    private String tag;
    private String tagId;
    private boolean tempRead;
    private boolean notReadF;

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

    public void setTagId(String tagId) {
        this.tagId = tagId;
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
}
