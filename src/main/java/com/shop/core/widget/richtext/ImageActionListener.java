package com.shop.core.widget.richtext;

import android.content.Context;

import com.shop.core.widget.richtext.image.ImageHolder;

import java.util.List;

/**
 * Taps on the images and links of an ImagePreview.
 */
public interface ImageActionListener {

    /**
     * imageUrls holds every image of the text in order; index is the tapped one's.
     */
    void onImageClick(ImageHolder imageHolder, Context context, List<String> imageUrls, int index);

    void onUrlClick(Context context, String url);
}
