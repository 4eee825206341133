/*
 * Builds a titleless white dialog in code: a centred message above a row of two equal buttons
 * whose views carry R.id.tv_confirm and R.id.tv_cancel. The buttons are exposed as fields so
 * callers attach click listeners and colours, and subclasses such as PermissionDialog alias them;
 * showDialog and dismissDialog only wrap show and dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.merchant.R;

/**
 * A message with two buttons: text1 on confirmButton (R.id.tv_confirm), text2 on cancelButton
 * (R.id.tv_cancel). Callers set the listeners.
 */
public class ConfirmDialog extends Dialog {

    public TextView confirmButton;
    public TextView cancelButton;

    public ConfirmDialog(Context context, boolean cancelable, String message, String text1, String text2) {
        super(context);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        // 20 dp in pixels: at density 2.0 this is 40 px around the message, with 20 px above and
        // 40 px below each button.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        confirmButton = addButton(buttons, R.id.tv_confirm, text1, pad);
        cancelButton = addButton(buttons, R.id.tv_cancel, text2, pad);
        root.addView(buttons);
        setContentView(root);
        // The window is 80% of the screen width, e.g. 864 px on a 1080 px screen, and its height
        // wraps the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView addButton(LinearLayout row, int id, String text, int pad) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, pad / 2, 0, pad);
        // A zero width with weight 1 splits the row evenly between the two buttons.
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** Colour 1 for text1's button, colour 2 for text2's. */
    public void setButtonColors(int color1, int color2) {
        confirmButton.setTextColor(color1);
        cancelButton.setTextColor(color2);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
