package core.helper.album.media.preview;

import android.content.Context;

/**
 * Cache choice of a PreviewConfig: the default, the full-size viewer's own cache.
 */
public class ImageCache {

    public static ImageCache with(Context context) {
        return new ImageCache();
    }
}
