/*
 * Sets up a volume download. It holds the volume's own fields plus its banners and columns as full
 * objects. The news, however, arrive only as ids.
 */
package com.belmetia.mit.model.server.response;

import java.util.List;

/**
 * What a volume download starts from. Unlike the other responses, newsList holds news ids; each
 * news is then fetched on its own.
 */
public class DownloadVolumeResponse extends Response {

    private String volumeId;
    /**
     * Only a Chinese name is held here, with no English pair, unlike Column and Banner.
     */
    private String nameZh;
    private String image;
    /**
     * Each Banner has its own newsId, which can point to a news that is also listed in newsList.
     */
    private List<Banner> bannerList;
    private List<Column> columnList;
    /**
     * Typed List<String>, not List<News>, so no title or summary is available until each id has
     * been fetched.
     */
    private List<String> newsList;

    public String getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public List<Column> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<Column> columnList) {
        this.columnList = columnList;
    }

    public List<String> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<String> newsList) {
        this.newsList = newsList;
    }
}
