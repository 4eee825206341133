/*
 * Two static wrappers choose by SDK level: from API 24 the flags reach Html, while earlier the
 * older flagless toHtml and fromHtml overloads run and the flags are ignored.
 */
package app.richtext;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * android.text.Html with flags where the platform has them (API 24), without them before.
 */
public class HtmlUtils {

    public static String toHtml(Spanned text, int flags) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.toHtml(text, flags) : Html.toHtml(text);
    }

    public static Spanned fromHtml(String source, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(source, flags, imageGetter, tagHandler)
                : Html.fromHtml(source, imageGetter, tagHandler);
    }
}
