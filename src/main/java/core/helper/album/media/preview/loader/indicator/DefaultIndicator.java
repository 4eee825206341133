package core.helper.album.media.preview.loader.indicator;

/**
 * Indicator choice of a PreviewConfig: the default, the full-size viewer's own page indicator.
 */
public class DefaultIndicator {
}
