/*
 * The setters only store values, so they must all be called before show. show builds an
 * AlertDialog with a single-choice list. Afterwards it sets the list height, either from the
 * visible offset or from contentHeight, and scrolls the list so the selected row sits below its
 * offset. If both values are 0, the dialog keeps its default height.
 */
package core.widget.picker.dialog;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import core.widget.picker.dialog.listener.OnPickItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice option picker. Tapping an option reports it and closes the dialog. Heights are in
 * dp; with a visible offset the list shows that many rows above and below the selected one.
 */
public class PickerDialog {

    public final Activity activity;
    public String title;
    public List<String> items = new ArrayList<>();
    /**
     * -1 leaves no option checked.
     */
    public int selectedIndex = -1;
    public int contentHeight;
    public int visibleOffset;
    public OnPickItemListener listener;

    public PickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setContentHeight(int dp) {
        contentHeight = dp;
    }

    public void setVisibleOffset(int offset) {
        visibleOffset = offset;
    }

    public void setOnItemPickListener(OnPickItemListener listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), selectedIndex, (d, which) -> {
                    // The dialog closes before the listener runs, so the listener can open another
                    // screen or dialog.
                    d.dismiss();
                    if (listener != null) {
                        listener.onItemPicked(which, items.get(which));
                    }
                })
                .show();
        // Each row is taken as 48 dp. A visibleOffset of 2 gives 5 rows, which is 240 dp, or 720
        // px at density 3. visibleOffset wins over contentHeight.
        int dp = visibleOffset > 0 ? (visibleOffset * 2 + 1) * 48 : contentHeight;
        if (dp > 0) {
            ListView list = dialog.getListView();
            ViewGroup.LayoutParams params = list.getLayoutParams();
            params.height = (int) (dp * activity.getResources().getDisplayMetrics().density);
            list.setLayoutParams(params);
            // The list scrolls so the selected row has visibleOffset rows above it, clamped at the
            // top. For example, selectedIndex 1 with offset 2 gives setSelection(0), and so does
            // selectedIndex -1.
            list.setSelection(Math.max(selectedIndex - visibleOffset, 0));
        }
    }
}
