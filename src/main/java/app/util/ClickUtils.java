package app.util;

import android.os.SystemClock;

public class ClickUtils {

    private static long lastClickTime;

    /** True when the last accepted click was less than ms ago; otherwise records this click. */
    public static boolean isFastClick(long ms) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
