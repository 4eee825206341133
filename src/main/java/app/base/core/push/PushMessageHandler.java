package app.base.core.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.igexin.sdk.message.GTTransmitMessage;
import com.yx.merchant.activity.OrderDetailsActivity;

import org.json.JSONObject;

/**
 * Push messages that arrive while the app is in the foreground: the current screen shows the
 * message's title and text, and "查看" opens the order it names, as its notification does.
 */
public class PushMessageHandler {

    public static void handleMessage(GTTransmitMessage message) {
        final JSONObject payload;
        try {
            payload = new JSONObject(new String(message.getPayload()));
        } catch (Exception e) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            final Activity activity = ActivityUtils.getTopActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(payload.optString("title"))
                    .setMessage(payload.optString("msg"))
                    .setNegativeButton("关闭", null)
                    .setPositiveButton("查看", (dialog, which) -> activity.startActivity(
                            new Intent(activity, OrderDetailsActivity.class).putExtra("order_id", payload.optString("orderId"))))
                    .show();
        });
    }
}
