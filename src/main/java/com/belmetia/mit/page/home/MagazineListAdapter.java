/*
 * Feeds a ViewPager with one magazine cover per page, taken from a list that callers fill through
 * getData(). Each page is inflated with data binding straight into the pager. Its root is used as
 * an ImageView and the cover is loaded into it with Glide. The binding itself is returned as the
 * page key, and isViewFromObject and destroyItem unwrap it back to the root view. Taps on a page
 * and changes of the front page go to an optional AdapterListener.
 */
package com.belmetia.mit.page.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belmetia.mit.R;
import com.belmetia.mit.common.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

// 杂志列表适配器
public class MagazineListAdapter extends PagerAdapter {

    private Context context;
    // 当前列表数据
    private List<MagazineItem> data;

    interface AdapterListener {
        // 点击了列表某个item
        void onItemClick(MagazineItem magazineItem, int position);

        /**
         * 显示在前端item变化回调
         */
        void onPrimaryItemChanged(MagazineItem magazineItem, int position);
    }

    private AdapterListener adapterListener;

    private LayoutInflater inflater;

    public MagazineListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list, not a copy. Callers that change it must call
     * notifyDataSetChanged so that getCount and the pages follow.
     */
    public List<MagazineItem> getData() {
        return data;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToParent is true, so the page is already in the container and nothing else adds
        // it. The layout's root must be an ImageView for the cast below.
        ViewDataBinding itemMagazineBinding = DataBindingUtil.inflate(inflater, R.layout.item_magazine,
                container, true);

        itemMagazineBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterListener != null) {
                    // This is the position the page was built for. Because every page is rebuilt
                    // on each data change, it still points at this page's item.
                    adapterListener.onItemClick(data.get(position), position);
                }
            }
        });

        // 显示杂志封面
        MagazineItem magazineItem = data.get(position);
        Glide.with(context).load(ImageUtils.packageHomeCoverUrl(magazineItem.getImgUrl())).into((ImageView) itemMagazineBinding.getRoot());

        return itemMagazineBinding;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager can call this again for the same page, so the listener may see the same
        // position more than once. An empty list is skipped because get(position) would throw.
        if (adapterListener != null && data.size() > 0) {
            adapterListener.onPrimaryItemChanged(data.get(position), position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((ViewDataBinding) object).getRoot());
    }

    /**
     * Every page is built again after notifyDataSetChanged(), so a changed or shorter list shows
     * its own covers and no page is left past its end.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ViewDataBinding) object).getRoot() == view;
    }
}
