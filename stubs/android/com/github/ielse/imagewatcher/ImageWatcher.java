// Stand-in for ImageWatcher (not served by the registry): a full-screen overlay that shows the tapped picture, loaded through the screen's Loader; a tap hides it.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * A black overlay, hidden until show, that displays one picture of the list: first the tapped
 * view's drawable, then the Loader's bitmap or the error image. A tap hides it and a long press
 * reports the uri and position. Unlike the library, it neither animates nor lets the user swipe to
 * the other pictures.
 */
public class ImageWatcher extends FrameLayout {
    private final ImageView mImage;
    private int mErrorImageRes;
    private Loader mLoader;
    private OnPictureLongPressListener mLongPressListener;
    private Uri mUri;
    private int mPosition;

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImage.setOnClickListener(v -> setVisibility(GONE));
        mImage.setOnLongClickListener(v -> {
            if (mLongPressListener != null) {
                mLongPressListener.onPictureLongPress(mImage, mUri, mPosition);
            }
            return true;
        });
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
    }

    /** The status bar height the original uses to line up its opening animation; this overlay opens without one. */
    public void setTranslucentStatus(int statusBarHeight) {
    }

    public void setErrorImageRes(int resId) {
        mErrorImageRes = resId;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        mLongPressListener = listener;
    }

    public void setLoader(Loader loader) {
        mLoader = loader;
    }

    /** Shows the picture of urlList at the position where imageGroupList holds the tapped view i. */
    public void show(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        int index = imageGroupList.indexOfValue(i);
        mPosition = index < 0 ? 0 : imageGroupList.keyAt(index);
        if (mPosition >= urlList.size()) {
            return;
        }
        mUri = urlList.get(mPosition);
        mImage.setImageDrawable(i.getDrawable());
        setVisibility(VISIBLE);
        bringToFront();
        mLoader.load(getContext(), mUri, new LoadCallback() {
            @Override
            public void onResourceReady(Bitmap resource) {
                mImage.setImageBitmap(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                mImage.setImageResource(mErrorImageRes);
            }
        });
    }

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback loadCallback);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri url, int pos);
    }
}
