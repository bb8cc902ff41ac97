/*
 * A plain data holder for one downloaded volume, with getters and setters only and no validation
 * of any value.
 */
package com.belmetia.mit.page.offline;

/**
 * One downloaded volume in the offline list. A null notReadCount shows as 0; checked marks it
 * for deletion.
 */
public class CacheItem {

    private String volumeId;
    private String name;
    private String imgUrl;
    /**
     * Declared as Integer rather than int so an unknown count can be null. A caller that unboxes
     * it without a null check throws NullPointerException.
     */
    private Integer notReadCount;
    /**
     * False by default, so a new item starts unmarked.
     */
    private boolean checked;

    public String getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(Integer notReadCount) {
        this.notReadCount = notReadCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
