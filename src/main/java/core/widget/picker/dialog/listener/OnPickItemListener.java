/*
 * Called by PickerDialog with the tapped option's index and its string.
 */
package core.widget.picker.dialog.listener;

public interface OnPickItemListener {

    void onItemPicked(int index, Object item);
}
