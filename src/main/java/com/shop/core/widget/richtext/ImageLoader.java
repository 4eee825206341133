package com.shop.core.widget.richtext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Loads the images of an ImagePreview and sets how they are laid out.
 */
public interface ImageLoader {

    /**
     * Loads url and passes the bitmap to callback once it is loaded.
     */
    void load(String url, Callback callback);

    /**
     * Shown, at the maximum width, until the image is loaded; may be null.
     */
    Drawable getPlaceholder();

    int getMaxWidth();

    /**
     * True: every image is scaled to the maximum width; false: only wider ones are scaled down.
     */
    boolean isAutoScale();

    interface Callback {
        void onLoaded(Bitmap bitmap);
    }
}
