package app.dialog;

import android.content.Context;
import android.widget.TextView;

/** Says which permission a feature needs; settingButton leads to the settings, cancelButton closes. */
public class PermissionDialog extends ConfirmDialog {

    public TextView settingButton;

    public PermissionDialog(Context context, String message, boolean cancelable) {
        super(context, cancelable, message, "去设置", "取消");
        settingButton = confirmButton;
    }
}
