// Stand-in for the MagicIndicator library's LinePagerIndicator: written from this app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A line under the selected tab, as wide as the tab.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineHeight;
    private float yOffset;
    private View selectedTitle;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    /**
     * Only mode 0 exists here: the line spans the tab from edge to edge.
     */
    public void setMode(int mode) {
    }

    /**
     * Distance of the line above the bottom edge, in pixels.
     */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    /**
     * Sets the line colour; only the first colour is used.
     */
    public void setColors(int... colors) {
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onTitleSelected(View title) {
        selectedTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selectedTitle == null) {
            return;
        }
        float bottom = getHeight() - yOffset;
        canvas.drawRect(selectedTitle.getLeft(), bottom - lineHeight, selectedTitle.getRight(), bottom, paint);
    }
}
