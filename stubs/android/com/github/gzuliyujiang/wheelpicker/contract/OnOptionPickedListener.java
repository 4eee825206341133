// Stand-in for AndroidPicker 4.1 (not served by the registry): hears the option picked.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
