package common.util;

/** Debug log, written through utilcode's LogUtils. */
public class LogUtils {

    public static void log(Object... contents) {
        com.blankj.utilcode.util.LogUtils.d(contents);
    }

    public static void print(String message) {
        log(message);
    }
}
