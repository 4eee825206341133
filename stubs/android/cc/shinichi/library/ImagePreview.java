// Stand-in for BigImageViewer (not served by the registry): opens a full-screen preview of one picture or a list of pictures.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context mContext;
    private int mIndex;
    private List<String> mImageList = new ArrayList<>();

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    public ImagePreview setImage(String image) {
        return setImageList(Collections.singletonList(image));
    }

    public ImagePreview setImageList(List<String> imageList) {
        mImageList = imageList;
        return this;
    }

    /**
     * BigImageViewer's start throws IllegalArgumentException when setContext was never called;
     * this stub's start fails with a NullPointerException instead.
     */
    public void start() {
        Intent intent = new Intent(mContext, ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.IMAGES, new ArrayList<>(mImageList))
                .putExtra(ImagePreviewActivity.INDEX, mIndex);
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
