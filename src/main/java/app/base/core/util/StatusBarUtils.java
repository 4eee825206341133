package app.base.core.util;

import com.blankj.utilcode.util.BarUtils;

public class StatusBarUtils {

    /** Status bar height in pixels. */
    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }
}
