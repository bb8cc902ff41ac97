package com.belmetia.mit.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.belmetia.mit.common.utils.DPUtil;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A MagicIndicator navigator that shows one circle per page, centred in a row; the circle of the
 * selected page is larger and drawn in the selected colour. It follows the pager through
 * onPageSelected.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalRadius;
    private final int selectedRadius;
    private int circleCount;
    private int circleSpacing;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    private int selectedIndex;

    public ScaleCircleNavigator(Context context) {
        super(context);
        normalRadius = DPUtil.dip2px(context, 3);
        selectedRadius = DPUtil.dip2px(context, 4);
    }

    /**
     * The number of circles; read on each draw, so it should match the pager's page count.
     */
    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    /**
     * The gap in pixels between neighbouring circles.
     */
    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        invalidate();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each circle gets a cell as wide as the large circle, so the row does not shift when the
        // selection moves.
        int cell = 2 * selectedRadius;
        int rowWidth = circleCount * cell + Math.max(circleCount - 1, 0) * circleSpacing;
        float x = (getWidth() - rowWidth) / 2f + selectedRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            boolean selected = i == selectedIndex;
            paint.setColor(selected ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(x, y, selected ? selectedRadius : normalRadius, paint);
            x += cell + circleSpacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The selection changes only when a page is selected, not while it is being dragged.
    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
