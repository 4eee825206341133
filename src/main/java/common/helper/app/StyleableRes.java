package common.helper.app;

import com.yx.merchant.R;

/**
 * Attribute array of ExpandTextView: index 0 is the collapsed line count.
 */
public final class StyleableRes {

    public static final int[] ExpandTextView = R.styleable.ExpandTextView;
}
