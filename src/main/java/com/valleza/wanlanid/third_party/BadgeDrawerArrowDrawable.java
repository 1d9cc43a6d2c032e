package com.valleza.wanlanid.third_party;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * The drawer toggle's arrow with a small red badge in its top right corner. The badge shows the
 * text given to setText; an empty text leaves only the red dot, a null text hides the badge.
 */
public class BadgeDrawerArrowDrawable extends DrawerArrowDrawable {

    /** Badge diameter as a part of the drawable's width. */
    private static final float SIZE_FACTOR = .4f;

    private final Paint backgroundPaint;
    private final Paint textPaint;
    private final Rect textBounds = new Rect();
    private String text;

    public BadgeDrawerArrowDrawable(Context context) {
        super(context);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.RED);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (text == null) {
            return;
        }
        Rect bounds = getBounds();
        float radius = SIZE_FACTOR * bounds.width() / 2f;
        float x = bounds.right - radius;
        float y = bounds.top + radius;
        canvas.drawCircle(x, y, radius, backgroundPaint);

        if (text.length() > 0) {
            textPaint.setTextSize(radius * 1.4f);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.drawText(text, x, y + textBounds.height() / 2f, textPaint);
        }
    }

    public void setText(String text) {
        this.text = text;
        invalidateSelf();
    }
}
