// Stand-in for AndroidPicker 4.1 (not served by the registry): a dialog with one wheel of options; confirm hands the option under the wheel to the listener.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker extends ModalDialog {
    private final NumberPicker wheel;
    private List<?> data = new ArrayList<>();
    private int defaultPosition;
    private OnOptionPickedListener listener;

    public OptionPicker(Activity activity) {
        super(activity);
        wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /** Width of the wheel in dp. */
    public void setBodyWidth(int width) {
        wheel.setLayoutParams(new LinearLayout.LayoutParams((int) (width * activity.getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Each option shows as its toString(). */
    public void setData(List<?> data) {
        this.data = data;
    }

    public void setDefaultPosition(int position) {
        defaultPosition = position;
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createBodyView() {
        String[] texts = new String[Math.max(1, data.size())];
        texts[0] = "";
        for (int i = 0; i < data.size(); i++) {
            // Items that implement the library's TextProvider still show String.valueOf here,
            // whereas the library shows their provideText().
            String text = String.valueOf(data.get(i));
            texts[i] = text == null ? "" : text;
        }
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(defaultPosition, data.size() - 1)));
        return wheel;
    }

    @Override
    protected void onOk() {
        if (listener != null && !data.isEmpty()) {
            listener.onOptionPicked(wheel.getValue(), data.get(wheel.getValue()));
        }
    }
}
