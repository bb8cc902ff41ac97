package com.belmetia.mit.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belmetia.mit.common.utils.DPUtil;

/**
 * Download button that fills from the left with the progress and shows it as a percentage.
 */
public class DownloadProgressButton extends View {
    private static final int TRACK_COLOR = Color.parseColor("#616161");
    private static final int PROGRESS_COLOR = Color.parseColor("#E53935");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Percent done, 0 to 100.
     */
    private float progress;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DPUtil.dip2px(context, 14));
    }

    /**
     * Sets the percent done and redraws; 42 fills 42% of the width and shows "42%".
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Back to 0%, for a new download.
     */
    public void reset() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setColor(TRACK_COLOR);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(PROGRESS_COLOR);
        canvas.drawRect(0, 0, width * Math.min(progress, 100) / 100, height, paint);

        // White reads on both the grey track and the red fill. The baseline centres the text.
        paint.setColor(Color.WHITE);
        float baseline = height / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText((int) progress + "%", width / 2f, baseline, paint);
    }
}
