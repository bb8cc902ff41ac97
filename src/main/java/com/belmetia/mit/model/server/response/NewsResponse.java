/*
 * Carries the data for one news item as plain getter and setter fields: three Article bodies
 * (Chinese, English and combined), string-valued flags and counters, identifiers, an h5 value and
 * a list of recommended News. Every flag and count is a String, so callers must parse or compare
 * the text themselves. Apart from the accessors, the only logic is a toString that prints just the
 * volume id, the three counters and the three articles.
 */
package com.belmetia.mit.model.server.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResponse extends Response {
    private Article chinese;
    private Article english;
    /**
     * Gson maps the JSON key english_chinese onto this field; every other field uses its own name
     * as its key.
     */
    @SerializedName("english_chinese")
    private Article englishAndChinese;

    /**
     * Flags stay as raw strings and are never turned into booleans here, so their encoding is
     * whatever the response holds.
     */
    private String isRead;
    private String isMember;
    private String isCollect;
    private String isThumbUp;
    private String h5;
    private String newsId;
    private String columnId;
    private String volumeId;
    /**
     * Counters are strings too, so any arithmetic needs parsing first, and the caller must handle
     * a null or non-numeric value.
     */
    private String thumbUpNum;
    private String collectNum;
    private String shareNum;
    /**
     * Stays null when the response has no such list; nothing here substitutes an empty one.
     */
    private List<News> recommendList;

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsThumbUp() {
        return isThumbUp;
    }

    public void setIsThumbUp(String isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public List<News> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<News> recommendList) {
        this.recommendList = recommendList;
    }

    public String getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public String getThumbUpNum() {
        return thumbUpNum;
    }

    public void setThumbUpNum(String thumbUpNum) {
        this.thumbUpNum = thumbUpNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public Article getChinese() {
        return chinese;
    }

    public void setChinese(Article chinese) {
        this.chinese = chinese;
    }

    public Article getEnglish() {
        return english;
    }

    public void setEnglish(Article english) {
        this.english = english;
    }

    public Article getEnglishAndChinese() {
        return englishAndChinese;
    }

    public void setEnglishAndChinese(Article englishAndChinese) {
        this.englishAndChinese = englishAndChinese;
    }

    /**
     * Leaves out the flags, ids, h5 and the recommend list, so logged output shows only these
     * seven fields.
     */
    @Override
    public String toString() {
        return "NewsResponse{" +
               "volumeId='" + volumeId + '\'' +
               ", thumbUpNum='" + thumbUpNum + '\'' +
               ", collectNum='" + collectNum + '\'' +
               ", shareNum='" + shareNum + '\'' +
               ", chinese=" + chinese +
               ", english=" + english +
               ", englishAndChinese=" + englishAndChinese +
               '}';
    }
}
