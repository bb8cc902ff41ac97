package com.belmetia.mit.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that justifies its text: every line except the last of a paragraph is stretched to the
 * full width by spreading the spare room evenly between its characters, which suits Chinese text
 * without spaces. Lines break where the TextView's own layout breaks them; spans are not drawn.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        CharSequence text = getText();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
            float y = getPaddingTop() + layout.getLineBaseline(i);
            float x = getPaddingLeft();
            // A paragraph's last line ends with a line break or the text; it keeps its natural
            // spacing.
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            // A wrapped line keeps the space it broke at; that space must not take a slot.
            line = line.replace("\n", "").replaceAll("\\s+$", "");
            int count = line.codePointCount(0, line.length());
            if (lastOfParagraph || count < 2) {
                canvas.drawText(line, x, y, paint);
                continue;
            }
            float gap = (width - paint.measureText(line)) / (count - 1);
            // Steps by code point, so a character outside the BMP is drawn whole.
            for (int c = 0; c < line.length(); ) {
                int next = c + Character.charCount(line.codePointAt(c));
                String ch = line.substring(c, next);
                canvas.drawText(ch, x, y, paint);
                x += paint.measureText(ch) + gap;
                c = next;
            }
        }
    }
}
