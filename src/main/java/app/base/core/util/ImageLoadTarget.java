/*
 * Adapts Glide's bitmap target callbacks to ImageWatcher's LoadCallback, so a Glide request
 * started with this target drives the watcher's loading state; each override passes its argument
 * on unchanged, and the transition is dropped.
 */
package app.base.core.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * Glide target that passes a bitmap load's start, result and failure to an ImageWatcher.
 */
public class ImageLoadTarget extends SimpleTarget<Bitmap> {

    /**
     * Receives every forwarded event; no override checks it for null, so it must be set.
     */
    public final ImageWatcher.LoadCallback callback;

    public ImageLoadTarget(ImageWatcher.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        callback.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        callback.onResourceReady(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        callback.onLoadFailed(errorDrawable);
    }
}
