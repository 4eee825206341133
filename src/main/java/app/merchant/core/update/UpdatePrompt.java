/*
 * Shows a dialog titled with the version (empty when null), the remarks as its message, a dismiss
 * button, and an update button that hands the install address to whatever app handles ACTION_VIEW.
 * Nothing is shown for a finishing activity.
 */
package app.merchant.core.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.yx.merchant.bean.UpdateBean;

/**
 * Tells about a newer app version: its version and notes, and a button that opens its download
 * address (install).
 */
public class UpdatePrompt {

    public static void show(final Activity activity, final UpdateBean updateBean) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (updateBean.getVersion() == null ? "" : updateBean.getVersion()))
                .setMessage(updateBean.getRemarks())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    // An empty or missing address makes the update button only close the dialog.
                    if (!TextUtils.isEmpty(updateBean.getInstall())) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateBean.getInstall())));
                    }
                })
                .show();
    }
}
