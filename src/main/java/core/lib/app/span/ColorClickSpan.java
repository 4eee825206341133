package core.lib.app.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable text drawn in the given colour, not underlined.
 */
public abstract class ColorClickSpan extends ClickableSpan {

    public int color;

    public ColorClickSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
