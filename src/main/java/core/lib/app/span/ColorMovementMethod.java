/*
 * When a finger goes down on a ClickableSpan, this adds a BackgroundColorSpan over that span's
 * whole range. It then lets LinkMovementMethod handle the event as usual, and removes the
 * highlight on UP or CANCEL. pressedSpan carries the highlight from one touch event to the next,
 * so only one pressed range is tracked at a time. ACTION_MOVE leaves the highlight in place.
 */
package core.lib.app.span;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link handling that backs the pressed clickable span with the given colour until the touch ends.
 */
public class ColorMovementMethod extends LinkMovementMethod {

    public int defaultColor;
    public BackgroundColorSpan pressedSpan;

    public ColorMovementMethod(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            Layout layout = widget.getLayout();
            // Subtracting padding and adding scroll turns view coordinates into layout
            // coordinates. For example, a touch at y 40 with top padding 10 and no scroll gives
            // layout y 30.
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // A zero-length range returns the clickable spans that cover the touched character.
            // Only the first one is highlighted.
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (spans.length > 0) {
                pressedSpan = new BackgroundColorSpan(defaultColor);
                // The highlight covers exactly the span's range. SPAN_EXCLUSIVE_EXCLUSIVE keeps
                // text inserted at either edge from joining it.
                buffer.setSpan(pressedSpan, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The parent runs while the highlight is still on, and on UP it fires the span's click.
        // Removing the highlight afterwards keeps it visible until the touch ends.
        boolean handled = super.onTouchEvent(widget, buffer, event);
        // pressedSpan is reset to null so the next touch starts with nothing highlighted.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressedSpan != null) {
            buffer.removeSpan(pressedSpan);
            pressedSpan = null;
        }
        return handled;
    }
}
