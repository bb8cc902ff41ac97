/*
 * Feeds a ViewPager one ArticleListFragment per column id in data, each given that column id plus
 * the shared volumeId and offlineMode as arguments.
 */
package com.belmetia.mit.page.magazine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArticleListPagerAdapter extends FragmentPagerAdapter {
    private List<String> data;
    private String volumeId;

    private boolean offlineMode;

    public ArticleListPagerAdapter(FragmentManager fm, String volumeId, boolean offlineMode) {
        super(fm);
        data = new ArrayList<>();
        this.volumeId = volumeId;
        this.offlineMode = offlineMode;
    }

    /**
     * The caller fills this list of column ids and must notify the adapter; getCount follows its
     * size.
     */
    public List<String> getData() {
        return data;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // these arguments are fixed at creation.
        Fragment fragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnId", data.get(position));
        bundle.putString("volumeId", volumeId);
        bundle.putBoolean("offlineMode", offlineMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
