/*
 * The gap is worked out once, from the density, when the decoration is built. Each item then gets
 * it as its bottom offset, and the left, top and right offsets are left unset.
 */
package com.yx.merchant.wight;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves an 8dp gap below every list item.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public SpaceDecoration(Context context) {
        // 8dp truncated to whole pixels: density 2.75 gives 22, and density 1.5 gives 12.
        space = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
