package com.belmetia.mit.model.server.response;

import java.util.List;

/**
 * A volume's contents: its banners, its columns and news. The lists are null when their keys are
 * absent.
 */
public class VolumeDetailResponse extends Response {

    private List<Banner> bannerList;
    private List<Column> columnList;
    private List<News> newsList;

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

    public List<News> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<News> newsList) {
        this.newsList = newsList;
    }
}
