package com.shop.core.widget.richtext.image;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * One image of the text: its source and position, and the drawable drawn in its place (the
 * placeholder, then the loaded image).
 */
public class ImageHolder extends BitmapDrawable {

    public final String source;
    public final int position;
    public Drawable drawable;

    public ImageHolder(String source, int position) {
        this.source = source;
        this.position = position;
    }

    public void setDrawable(Drawable drawable, int width, int height) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, width, height);
        setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
