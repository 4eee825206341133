/*
 * into parses the HTML with Html.fromHtml, using an image getter that returns an ImageHolder for
 * each img tag, records its URL and asks the ImageLoader for its bitmap while a placeholder holds
 * the space. The parsed text is then copied, each image and link span gets a ClickableSpan that
 * calls the action listener, and LinkMovementMethod makes them tappable. The image loader must be
 * set before into, because the getter calls it for every image; the listener may be absent.
 */
package com.shop.core.widget.richtext;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.shop.core.widget.richtext.image.ImageHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows HTML in a TextView with its images, loaded through an ImageLoader. Images and links are
 * tappable and reported to the ImageActionListener.
 */
public class ImagePreview {

    public final String html;
    public ImageLoader imageLoader;
    public ImageActionListener actionListener;

    public ImagePreview(String html) {
        this.html = html;
    }

    public static ImagePreview from(String html) {
        return new ImagePreview(html);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImageActionListener(ImageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void into(final TextView textView) {
        final List<String> urls = new ArrayList<>();
        Spanned spanned = Html.fromHtml(html == null ? "" : html, source -> {
            // The index is the URL's position in urls, so the first image is 0, and click
            // callbacks use it to index that same list.
            final ImageHolder holder = new ImageHolder(source, urls.size());
            urls.add(source);
            final int maxWidth = imageLoader.getMaxWidth();
            Drawable placeholder = imageLoader.getPlaceholder();
            if (placeholder != null) {
                // The placeholder is scaled to the max width, keeping its ratio: 100x50 at a max
                // width of 600 gives a height of 300, and a zero intrinsic width gives a height of
                // 0.
                int height = placeholder.getIntrinsicWidth() > 0
                        ? placeholder.getIntrinsicHeight() * maxWidth / placeholder.getIntrinsicWidth() : 0;
                holder.setDrawable(placeholder, maxWidth, height);
            }
            imageLoader.load(source, bitmap -> {
                // With auto-scale, or when the bitmap is wider than the max width, the max width
                // is used, else the bitmap's own; the height keeps the ratio, so 1200x800 at max
                // 600 becomes 600x400.
                int width = imageLoader.isAutoScale() || bitmap.getWidth() > maxWidth ? maxWidth : bitmap.getWidth();
                holder.setDrawable(new BitmapDrawable(textView.getResources(), bitmap), width,
                        bitmap.getHeight() * width / bitmap.getWidth());
                // Setting the same text again lays the image out at its new size.
                textView.setText(textView.getText());
            });
            return holder;
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        for (ImageSpan image : text.getSpans(0, text.length(), ImageSpan.class)) {
            // Every ImageSpan here carries a drawable from the getter above, which returns an
            // ImageHolder for each image, so this cast holds.
            final ImageHolder holder = (ImageHolder) image.getDrawable();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (actionListener != null) {
                        actionListener.onImageClick(holder, widget.getContext(), urls, holder.position);
                    }
                }
            }, text.getSpanStart(image), text.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (actionListener != null) {
                        actionListener.onUrlClick(widget.getContext(), link.getURL());
                    }
                }
            }, text.getSpanStart(link), text.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The original URLSpan is removed so that a tap reaches only the listener and not
            // URLSpan's own link opening.
            text.removeSpan(link);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
    }
}
