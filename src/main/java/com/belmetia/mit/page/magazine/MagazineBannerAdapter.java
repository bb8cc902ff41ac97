/*
 * Supplies a ViewPager with banner pages. Each page inflates a data-bound item layout into the
 * pager and loads the item's image with Glide. Taps and the current page are reported through an
 * optional listener. Callers fill the list through getData, and getCount reads that list directly.
 */
package com.belmetia.mit.page.magazine;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.common.constants.Constants;
import com.belmetia.mit.common.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner Adapter.
 */
public class MagazineBannerAdapter extends PagerAdapter
{

    private Context context;
    private List<BannerItem> data;
    private LayoutInflater inflater;
    private float bannerSizeScale = 0.65066665f;
    private AdapterListener adapterListener;
    private int bannerWidth;
    private int bannerHeight;

    public MagazineBannerAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = new ArrayList<>();

        // Reads a screen width held statically on Activity, so that width must be set before this
        // adapter is built.
        bannerWidth = Activity.screenWidth;
        // The result is truncated: a width of 1080 gives 1080 × 0.65066665 ≈ 702.7, stored as 702.
        bannerHeight = (int) (bannerWidth * bannerSizeScale);
    }

    public List<BannerItem> getData()
    {
        return data;
    }

    public void setAdapterListener(AdapterListener adapterListener)
    {
        this.adapterListener = adapterListener;
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        // Attaching to the container adds the page to the pager. The binding itself is returned as
        // the page key, which destroyItem and isViewFromObject unwrap through getRoot.
        final ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.item_magazine_banner, container, true);

        viewDataBinding.getRoot().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The position is fixed when the page is created. The listener is read at click
                // time, so it may be set after pages exist.
                if (adapterListener != null) adapterListener.onItemClick(data.get(position), position);
            }
        });

        BannerItem item = data.get(position);

        ImageView image = (ImageView) viewDataBinding.getRoot().findViewById(R.id.image);
        // Requests the image at the fixed banner size from Constants, center-cropped to fill the
        // view.
        Glide.with(context).load(ImageUtils.packageBannerUrl(item.getImgUrl()))
                .override(Constants.BANNER_WIDTH, Constants.BANNER_HEIGHT).centerCrop().into(image);

        return viewDataBinding;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        // The bounds check skips the callback when the pager reports a position past the end of
        // the current list.
        if (adapterListener != null && position < data.size())
        {
            adapterListener.onPrimaryItemChanged(data.get(position), position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView(((ViewDataBinding) object).getRoot());
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return ((ViewDataBinding) object).getRoot() == view;
    }

    interface AdapterListener
    {

        void onItemClick(BannerItem bannerItem, int position);

        void onPrimaryItemChanged(BannerItem bannerItem, int position);
    }
}
