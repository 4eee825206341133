/*
 * Wraps the InputMethodManager from the context's system service: show calls ask with
 * SHOW_IMPLICIT and hide calls pass flag 0, keyed by the window token of the field or of the
 * activity's decor view.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard. */
public class KeyboardUtils {

    /** Focuses the field and shows the keyboard for it. */
    public static void showSoftInput(Context context, EditText editText) {
        // Made focusable first so that requestFocus can take effect even on a field that was set
        // unfocusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        imm(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, EditText editText) {
        imm(context).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Shows the keyboard for the focused view of the activity. */
    public static void openKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view the decor view is passed, so the call still names a view of this
        // window.
        imm(activity).showSoftInput(view != null ? view : activity.getWindow().getDecorView(), InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeyboard(Activity activity) {
        imm(activity).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
