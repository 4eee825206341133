package core.helper.album.media.preview.loader.image;

/**
 * Loader choice of a PreviewConfig: the default, the full-size viewer's own Glide loading.
 */
public class DefaultImageLoader {
}
