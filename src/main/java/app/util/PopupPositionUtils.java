package app.util;

import android.view.Gravity;
import android.view.View;

/**
 * Where a popup goes at its anchor view.
 */
public class PopupPositionUtils {

    /**
     * Returns {x, gravity}: the anchor's left edge on screen, and the gravity for showAsDropDown,
     * START when the content fits between that edge and the screen's right side (screenWidth, or
     * the display's width when 0), else END. screenHeight is not needed.
     */
    public static int[] calculatePopWindowPos(View anchor, View content, int screenWidth, int screenHeight) {
        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = screenWidth > 0 ? screenWidth : anchor.getResources().getDisplayMetrics().widthPixels;
        position[1] = position[0] + content.getMeasuredWidth() <= width ? Gravity.START : Gravity.END;
        return position;
    }

    public static int[] calculatePosition(View anchor, View content, int screenWidth, int screenHeight) {
        return calculatePopWindowPos(anchor, content, screenWidth, screenHeight);
    }
}
