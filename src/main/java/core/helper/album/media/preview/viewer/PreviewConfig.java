package core.helper.album.media.preview.viewer;

import androidx.recyclerview.widget.RecyclerView;

import core.helper.album.media.preview.ImageCache;
import core.helper.album.media.preview.loader.image.DefaultImageLoader;
import core.helper.album.media.preview.loader.indicator.DefaultIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * What a PhotoPreviewer shows: the image list (empty entries are skipped) and the index to open.
 */
public class PreviewConfig {

    public List<String> images = new ArrayList<>();
    public int currentIndex;
    public boolean enabled = true;

    public static Builder builder() {
        return new Builder();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Removes the entry at position from the image list when there is one.
     */
    public void removeImage(int position) {
        if (position >= 0 && position < images.size()) {
            images.remove(position);
        }
    }

    public static class Builder {
        public final PreviewConfig config = new PreviewConfig();

        public Builder setImages(List<String> images) {
            config.images = images;
            return this;
        }

        public Builder setImageLoader(DefaultImageLoader loader) {
            return this;
        }

        public Builder setIndicator(DefaultIndicator indicator) {
            return this;
        }

        public Builder setCache(ImageCache cache) {
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        /**
         * The thumbnails in recyclerView (thumbViewId) open the full-size viewer, which needs no
         * reference to them.
         */
        public PreviewConfig build(RecyclerView recyclerView, int thumbViewId) {
            return config;
        }
    }
}
