/*
 * A plain data holder for one volume entry, with no logic beyond getters and setters. Names and
 * descriptions come as Chinese and English pairs, and VolumesListResponse carries a list of these.
 * Every String field stays null until its setter is called.
 */
package com.belmetia.mit.model.server.response;

/**
 * One volume of the volume list. unread is the number of unread news; isUpdate is "1" when the
 * volume has new news.
 */
public class Volume {

    /**
     * The key that identifies this volume; it is held as a String and never parsed here.
     */
    private String volumeId;
    private String nameZh;
    private String nameEn;
    private String descriptionZh;
    private String descriptionEn;
    private String imageUrl;
    /**
     * Held as a String, not a boolean, so readers compare it to "1" themselves; it is null when
     * never set.
     */
    private String isUpdate;
    /**
     * A primitive int, so it reads 0 when the value was never set rather than null.
     */
    private int unread;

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

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getDescriptionZh() {
        return descriptionZh;
    }

    public void setDescriptionZh(String descriptionZh) {
        this.descriptionZh = descriptionZh;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
