// Stand-in for AndroidPicker 4.1 (not served by the registry): wheels for year, month, day, hour, minute and second, kept inside the range set.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;

import java.util.Calendar;

public class DatimeWheelLayout extends LinearLayout {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private long start = Long.MIN_VALUE, end = Long.MAX_VALUE;

    public DatimeWheelLayout(Context context) {
        super(context);
        int[] max = {0, 12, 31, 23, 59, 59};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setMinValue(i == 1 || i == 2 ? 1 : 0);
            wheels[i].setMaxValue(max[i]);
            wheels[i].setOnValueChangedListener((picker, oldValue, newValue) -> keepInRange());
            addView(wheels[i], new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** This wheel draws no curtain behind the selected row; the caller turns it off. */
    public void setCurtainEnabled(boolean enabled) {
    }

    /** See setCurtainEnabled. */
    public void setCurtainColor(int color) {
    }

    public void setTextColor(int color) {
        // Below Android Q the color is dropped, since NumberPicker has no text color setter there,
        // whereas the library's own wheels take it on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (NumberPicker wheel : wheels) {
                wheel.setTextColor(color);
            }
        }
    }

    /** Size in pixels. */
    public void setTextSize(float size) {
        // Below Android Q the size is dropped too, unlike in the library.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (NumberPicker wheel : wheels) {
                wheel.setTextSize(size);
            }
        }
    }

    /** The selected row of a resting wheel is its text field. */
    public void setSelectedTextColor(int color) {
        for (NumberPicker wheel : wheels) {
            for (int i = 0; i < wheel.getChildCount(); i++) {
                if (wheel.getChildAt(i) instanceof EditText) {
                    ((EditText) wheel.getChildAt(i)).setTextColor(color);
                }
            }
        }
    }

    /** -1 hides the date wheels; the other modes show year, month and day. */
    public void setDateMode(int dateMode) {
        // Modes 1 and 2 keep all three wheels here, whereas the library's year-month and month-day
        // modes hide the day wheel or the year wheel.
        for (int i = 0; i < 3; i++) {
            wheels[i].setVisibility(dateMode == -1 ? View.GONE : View.VISIBLE);
        }
    }

    /** -1 hides the time wheels; modes 1 and 3 show seconds, 0 and 2 do not. Hours run 0 to 23. */
    public void setTimeMode(int timeMode) {
        for (int i = 3; i < 6; i++) {
            wheels[i].setVisibility(timeMode == -1 || i == 5 && timeMode % 2 == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** Selects the start. */
    public void setRange(DatimeEntity startValue, DatimeEntity endValue) {
        start = startValue.toTimeInMillis();
        end = endValue.toTimeInMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        wheels[0].setMinValue(calendar.get(Calendar.YEAR));
        calendar.setTimeInMillis(end);
        wheels[0].setMaxValue(calendar.get(Calendar.YEAR));
        select(start);
    }

    public void setDateLabel(String year, String month, String day) {
        setLabels(0, year, month, day);
    }

    public void setTimeLabel(String hour, String minute, String second) {
        setLabels(3, hour, minute, second);
    }

    private void setLabels(int first, String... labels) {
        for (int i = 0; i < 3; i++) {
            String label = labels[i];
            wheels[first + i].setFormatter(value -> value + label);
        }
    }

    /** Year, month (from 1), day, hour, minute and second under the wheels. */
    public int[] getSelectedValues() {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = wheels[i].getValue();
        }
        return values;
    }

    private void keepInRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        int day = Math.min(wheels[2].getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(wheels[0].getValue(), wheels[1].getValue() - 1, day, wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        select(Math.max(start, Math.min(end, calendar.getTimeInMillis())));
    }

    private void select(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        wheels[2].setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < 6; i++) {
            wheels[i].setValue(calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }
}
