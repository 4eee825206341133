/*
 * Every method hands its arguments unchanged to utilcode's ActivityUtils, so callers need no
 * Context of their own. The startActivity pair only calls start, so both names take the same path.
 * The startForResult variants send their answer to the given activity's onActivityResult under the
 * given requestCode.
 */
package common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;

/** Starts screens from anywhere, through utilcode's ActivityUtils, which keeps the activity stack. */
public class ActivityNavigator {

    public static void start(Class<? extends Activity> cls) {
        ActivityUtils.startActivity(cls);
    }

    /** Starts the class with the bundle as its extras. */
    public static void start(Bundle extras, Class<? extends Activity> cls) {
        ActivityUtils.startActivity(extras, cls);
    }

    /**
     * Same as start(cls); the two names reach the same ActivityUtils call.
     */
    public static void startActivity(Class<? extends Activity> cls) {
        start(cls);
    }

    /**
     * Same as start(extras, cls).
     */
    public static void startActivity(Bundle extras, Class<? extends Activity> cls) {
        start(extras, cls);
    }

    /**
     * The answer comes back to this activity's onActivityResult, tagged with requestCode.
     */
    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    public static void startForResult(Bundle extras, Activity activity, Class<? extends Activity> cls, int requestCode) {
        ActivityUtils.startActivityForResult(extras, activity, cls, requestCode);
    }

    /**
     * Starts a ready-made intent, such as one from IntentBuilder.dialIntent.
     */
    public static void startIntent(Intent intent) {
        ActivityUtils.startActivity(intent);
    }

    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    public static void finishAll() {
        ActivityUtils.finishAllActivities();
    }
}
