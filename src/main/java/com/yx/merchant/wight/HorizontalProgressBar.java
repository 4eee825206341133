/*
 * Draws a pill-shaped progress bar: a rounded background across the full view, and on top of it a
 * rounded fill, inset by padding, whose length follows progress divided by max. Styled attributes
 * supply the initial max, progress, colors and padding. Each setter updates its field (and the
 * Paint for colors) and then calls invalidate, so onDraw runs again. The background is always
 * drawn before the fill so the fill sits on top.
 */
package com.yx.merchant.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import core.lib.app.Styleable;

public class HorizontalProgressBar extends View {

    public int padding;
    public int max;
    public int progress;
    public int progressColor;
    public int bgColor;

    public Paint progressPaint;
    public Paint bgPaint;

    public HorizontalProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        initPaints();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Attribute indices: 0 background color, 1 max, 2 padding, 3 progress color, 4 progress.
        // The defaults are max 100, progress 0 and padding 2px.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ZzHorizontalProgressBar);
        max = a.getInteger(1, 100);
        progress = a.getInteger(4, 0);
        bgColor = a.getColor(0, 0xff3F51B5);
        progressColor = a.getColor(3, 0xffff4081);
        padding = a.getDimensionPixelSize(2, 2);
        a.recycle();
    }

    public final void initPaints() {

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
    }

    /**
     * 绘制进度条
     */
    public final void drawProgress(Canvas canvas) {
        int width = getWidth();
        // An odd width or height is trimmed by one pixel so that radius = height / 2 is exact and
        // the end circles meet the rectangle edges.
        if (width % 2 != 0) {
            width--;
        }
        float percent = 0.0f;

        // With max 0 the percent stays 0, so the fill collapses to a single circle at the left
        // end.
        if (max != 0) {
            percent = progress * 1.0f / max;
        }
        int height = getHeight() - padding * 2;
        if (height % 2 != 0) {
            height--;
        }
        // Worked example: width 200, height 20, padding 2 and progress 50 of 100 give inner height
        // 16, radius 8 and offset (200 − 4 − 16) × 0.5 = 90. The fill then spans x 2 to 108; at
        // 100% it reaches 198, which is width minus padding.
        float offset = (width - padding * 2 - height) * percent;
        int radius = height / 2;

        // draw left circle
        canvas.drawCircle(padding + radius, padding + radius, radius, progressPaint);
        // draw right circle
        canvas.drawCircle(padding + radius + offset, padding + radius, radius, progressPaint);
        // draw rectangle
        canvas.drawRect(new RectF(padding + radius, padding, padding + radius + offset, padding + height), progressPaint);
    }

    public final void drawBackground(Canvas canvas) {
        int height = getHeight();
        if (height % 2 != 0) {
            height--;
        }
        int width = getWidth();
        if (width % 2 != 0) {
            width--;
        }
        // The radius uses the full height, so the background caps span the whole view, unlike the
        // inset fill.
        int radius = height / 2;

        // draw left circle
        canvas.drawCircle(radius, radius, radius, bgPaint);
        // draw right circle
        canvas.drawCircle(width - radius, radius, radius, bgPaint);
        // draw rectangle
        canvas.drawRect(new RectF(radius, 0, width - radius, height), bgPaint);
    }

    /**
     * Returns the background cap radius, half the even-trimmed height. For example, a height of 21
     * is trimmed to 20 and gives 10.
     */
    public int getLeftPaddings() {
        int width = getWidth();
        if (width % 2 != 0) {
            width--;
        }
        int height = getHeight();
        if (height % 2 != 0) {
            height--;
        }
        int radius = height / 2;

        return radius;
    }

    public int getPadding() {
        return padding;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Truncates toward zero: progress 2 of max 3 gives 66. A max of 0 returns 0 instead of
     * dividing by zero.
     */
    public int getPercentage() {
        if (max == 0) {
            return 0;
        } else {
            return (int) (progress * 100.0 / max);
        }
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    /**
     * A one-argument overload, not View.setPadding(int, int, int, int): it changes only this bar's
     * inset and leaves the View's own padding unchanged.
     */
    public void setPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    /**
     * Only invalidate is called, because these values change the drawing but not the measured
     * size.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        bgPaint.setColor(bgColor);
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        invalidate();
    }
}
