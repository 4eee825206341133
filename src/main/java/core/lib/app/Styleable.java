package core.lib.app;

import com.yx.merchant.R;

/**
 * Attribute arrays of the app's own widgets, read by index in the order declared in attrs.xml.
 */
public final class Styleable {

    public static final int[] ZzHorizontalProgressBar = R.styleable.ZzHorizontalProgressBar;
    public static final int[] PraiseListView = R.styleable.PraiseListView;
}
