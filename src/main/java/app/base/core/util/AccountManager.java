/*
 * One eagerly created instance, returned by getInstance, carries the exit step, which closes every
 * activity through ActivityUtils before killing the current process.
 */
package app.base.core.util;

import android.content.Context;
import android.os.Process;

import com.blankj.utilcode.util.ActivityUtils;

public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** Finishes every open screen and ends the app's process. */
    public void exitApp(Context context) {
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
