// Stand-in for AndroidPicker 4.1 (not served by the registry): hears the date and time picked (month from 1).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatimePickedListener {
    void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
}
