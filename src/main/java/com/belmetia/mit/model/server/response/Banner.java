/*
 * Holds both language versions of a banner side by side. Nothing here picks between the Zh and En
 * fields, and nothing falls back when one of them is null.
 */
package com.belmetia.mit.model.server.response;

/**
 * A banner of a volume, pointing at one news.
 */
public class Banner {

    /**
     * A String id, the same kind as News.newsId, kept exactly as set.
     */
    private String newsId;
    /**
     * Only one image serves both languages, unlike the paired title and summary.
     */
    private String image;
    private String titleZh;
    private String titleEn;
    private String summaryZh;
    private String summaryEn;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitleZh() {
        return titleZh;
    }

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getSummaryZh() {
        return summaryZh;
    }

    public void setSummaryZh(String summaryZh) {
        this.summaryZh = summaryZh;
    }

    public String getSummaryEn() {
        return summaryEn;
    }

    public void setSummaryEn(String summaryEn) {
        this.summaryEn = summaryEn;
    }
}
