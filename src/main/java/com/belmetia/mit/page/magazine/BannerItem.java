/*
 * A plain data holder for one banner, filled through setters and read through getters with no
 * checks or defaults. Every field stays null until it is set, and titles and subtitles come as
 * Chinese and English pairs.
 */
package com.belmetia.mit.page.magazine;

/**
 * One banner of a volume page, linking to the news with newsId; the En fields are only stored
 * here.
 */
public class BannerItem {

    /**
     * The id of the news the banner opens, held as a String; null until set.
     */
    private String newsId;
    private String imgUrl;
    private String titleZh;
    private String titleEn;
    private String subtitleZh;
    private String subtitleEn;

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

    public String getTitleZh() {
        return titleZh;
    }

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }

    /**
     * No getter pairs with this setter, so the English title is written here but never read
     * through this class.
     */
    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getSubtitleZh() {
        return subtitleZh;
    }

    public void setSubtitleZh(String subtitleZh) {
        this.subtitleZh = subtitleZh;
    }

    public void setSubtitleEn(String subtitleEn) {
        this.subtitleEn = subtitleEn;
    }
}
