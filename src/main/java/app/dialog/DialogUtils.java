package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/** Shows a content view as a dialog; callers adjust the returned dialog's window further. */
public class DialogUtils {

    /** Builds and shows the dialog at the gravity, widthRatio of the screen wide. */
    public static AlertDialog createDialog(Activity activity, View content, int gravity, float widthRatio) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(content).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * widthRatio);
        window.setAttributes(lp);
        return dialog;
    }

    public static AlertDialog showDialog(Activity activity, View content, int gravity, float widthRatio) {
        return createDialog(activity, content, gravity, widthRatio);
    }
}
