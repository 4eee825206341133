/*
 * The caller creates a PhotoPreviewer with with(), gives it a PreviewConfig through setConfig,
 * then calls show. If show runs before setConfig, nothing opens. show keeps the non-empty image
 * strings, moves the requested index to match the shorter list, and passes both to ImagePreview.
 */
package core.helper.album.media.preview.viewer;

import android.content.Context;
import android.text.TextUtils;

import cc.shinichi.library.ImagePreview;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the images of a PreviewConfig full size, at its current index, skipping empty entries
 * (the add tile of a photo grid).
 */
public class PhotoPreviewer {

    public final Context context;
    public PreviewConfig config;

    public PhotoPreviewer(Context context) {
        this.context = context;
    }

    public static PhotoPreviewer with(Context context) {
        return new PhotoPreviewer(context);
    }

    public void setConfig(PreviewConfig config) {
        this.config = config;
    }

    public void show() {
        // If there is no config, or the config is turned off, show does nothing.
        if (config == null || !config.enabled) {
            return;
        }
        List<String> urls = new ArrayList<>();
        // If currentIndex points at an empty entry or lies outside the list, index stays 0 and the
        // first kept image opens.
        int index = 0;
        for (int i = 0; i < config.images.size(); i++) {
            if (TextUtils.isEmpty(config.images.get(i))) {
                continue;
            }
            // The index is a position in the filtered list. For images ["", "a", "b"] with
            // currentIndex 2, "a" goes in at 0, so at i = 2 urls.size() is 1 and "b" opens.
            if (i == config.currentIndex) {
                index = urls.size();
            }
            urls.add(config.images.get(i));
        }
        // If every entry is empty, no viewer opens.
        if (urls.isEmpty()) {
            return;
        }
        // The context, index and list must all be set before start opens the viewer with them.
        ImagePreview preview = ImagePreview.getInstance();
        preview.setContext(context);
        preview.setIndex(index);
        preview.setImageList(urls);
        preview.start();
    }
}
