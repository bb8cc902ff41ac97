/*
 * Feeds the MagicIndicator tab strip with one title per column and one line indicator under the
 * selected title. Titles change color and turn bold when selected. They show the Chinese or
 * English column name depending on langType, and taps are forwarded by index to an optional
 * listener. Callers fill the column list through getData.
 */
package com.belmetia.mit.page.magazine;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.belmetia.mit.R;
import com.belmetia.mit.model.server.response.Column;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MagazineCategoryAdapter extends CommonNavigatorAdapter
{
    private int selectedColor;
    private int normalColor;
    private List<Column> data;
    private Context context;

    private OnCategoryItemClickListener onCategoryItemClickListener;
    // 0 shows the Chinese column name, anything else the English one
    private int langType = 0;

    public MagazineCategoryAdapter(Context context)
    {
        this.context = context;
        // The selected color is shared by the title text and the indicator line, so both use the
        // same resource.
        selectedColor = context.getResources().getColor(R.color.color_btn_red_normal);
        normalColor = context.getResources().getColor(R.color.color_txt_222);
        data = new ArrayList<>();
    }

    public List<Column> getData()
    {
        return data;
    }

    public void setOnCategoryItemClickListener(OnCategoryItemClickListener onCategoryItemClickListener)
    {
        this.onCategoryItemClickListener = onCategoryItemClickListener;
    }

    @Override
    public int getCount()
    {
        return data == null ? 0 : data.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index)
    {
        // ColorTransitionPagerTitleView blends between the normal and selected colors while
        // paging. The overrides add bold text on selection and restore normal weight on
        // deselection.
        ColorTransitionPagerTitleView categoryItemView = new ColorTransitionPagerTitleView(context)
        {
            @Override
            public void onSelected(int index, int totalCount)
            {
                super.onSelected(index, totalCount);
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onDeselected(int index, int totalCount)
            {
                super.onDeselected(index, totalCount);
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        };
        categoryItemView.setNormalColor(normalColor);
        categoryItemView.setSelectedColor(selectedColor);
        // The index must be below getCount, or data.get throws. With the default langType of 0,
        // every title shows the Chinese name.
        categoryItemView.setText(langType == 0 ? data.get(index).getNameZh() : data.get(index).getNameEn());
        // This size is in scaled pixels, as TextView.setTextSize(float) uses sp.
        categoryItemView.setTextSize(15f);
        categoryItemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (onCategoryItemClickListener != null)
                {
                    // Only the index is reported, so the listener must map it back to a column or
                    // page itself.
                    onCategoryItemClickListener.onCategoryItemClick(index);
                }
            }
        });
        return categoryItemView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context)
    {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // dip2px converts density-independent units to pixels, so the line is 2dp thick on any
        // screen and has no vertical offset.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setMode(0);
        indicator.setYOffset(UIUtil.dip2px(context, 0));
        // With a single color, the line keeps the selected color instead of blending between
        // several colors while scrolling.
        indicator.setColors(selectedColor);
        return indicator;
    }

    public interface OnCategoryItemClickListener
    {

        void onCategoryItemClick(int index);
    }
}
