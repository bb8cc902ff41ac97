/*
 * Adds a per-row checked flag to a server Collection so the list can track selection, copying each
 * field of the given Collection through its setters in the constructor.
 */
package com.belmetia.mit.page.favorite;

import com.belmetia.mit.model.server.response.Collection;

public class FavoriteItem extends Collection {

    /**
     * Starts false, so every row built from a server response begins unticked.
     */
    private boolean checked;

    public FavoriteItem() {
    }

    public FavoriteItem(Collection news) {

        setNewsId(news.getNewsId());
        setTagId(news.getTagId());
        setTagZh(news.getTagZh());
        setTagEn(news.getTagEn());
        setTitleZh(news.getTitleZh());
        setTitleEn(news.getTitleEn());
        setSummaryZh(news.getSummaryZh());
        setSummaryEn(news.getSummaryEn());
        setIsMember(news.getIsMember());
        setIsRead(news.getIsRead());
        setImage(news.getImage());
        setCollectionId(news.getCollectionId());
        setUserId(news.getUserId());
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
