package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.Utils;

import common.util.LogUtils;

/**
 * Key/value settings in the SharedPreferences file "user" (App writes "backstage" there too).
 * Reads return the given default when a key is absent. Callers reach the same static methods
 * through Prefs, Store, SpHelper and the fields prefs, instance and INSTANCE.
 */
public class AppPrefs {

    public static final Prefs prefs = new Prefs();
    public static final Prefs instance = prefs;
    public static final Prefs INSTANCE = prefs;
    public static final Logger logger = new Logger();

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static class Prefs {
        public static String getString(String key, String def) {
            return sp().getString(key, def);
        }

        public static boolean getBoolean(String key, boolean def) {
            return sp().getBoolean(key, def);
        }

        public static String get(String key, String def) {
            return getString(key, def);
        }

        public static boolean get(String key, boolean def) {
            return getBoolean(key, def);
        }

        public static void putString(String key, String value) {
            sp().edit().putString(key, value).apply();
        }

        public static void putBoolean(String key, boolean value) {
            sp().edit().putBoolean(key, value).apply();
        }

        public static void put(String key, String value) {
            putString(key, value);
        }

        public static void put(String key, boolean value) {
            putBoolean(key, value);
        }
    }

    public static class Store extends Prefs {
    }

    public static class SpHelper extends Prefs {
        public static final SpHelper instance = new SpHelper();
    }

    public static class Logger {
        public static void log(String message) {
            LogUtils.log(message);
        }
    }

    /** Power-of-two sample size that brings the decoded pixel count to maxPixel or below (-1: no limit), keeping at least minPixel. */
    public static int calculateSampleSize(BitmapFactory.Options options, int minPixel, int maxPixel) {
        long pixels = (long) options.outWidth * options.outHeight;
        int size = 1;
        while (maxPixel > 0 && pixels / ((long) size * size) > maxPixel && pixels / (4L * size * size) >= minPixel) {
            size *= 2;
        }
        return size;
    }
}
