/*
 * setAdapter fills up to nine child cells and keeps a child in place when the adapter hands it
 * back. It drops any children left over beyond the new count and then asks for a new layout.
 * onMeasure gives every child the same size, a third of the width less two gaps, unless there is
 * one child and a single size was set. onLayout then places the children by index in a grid of
 * columns() columns. A tap on a cell passes its position and view to onImageClickListener.
 */
package com.yx.merchant.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yx.merchant.R;

/**
 * Up to nine pictures in rows of three (four pictures in two rows of two), with 4dp gaps. A single
 * picture takes the size set by setSingleImageSize.
 */
public class NineGridView extends ViewGroup {

    /**
     * Supplies the cells: getView gets the cell shown there before, or null.
     */
    public interface NineGridAdapter2<T> {
        int getCount();

        View getView(int position, View convertView);
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View imageView);
    }

    public int gap;
    public int singleWidth;
    public int singleHeight;
    public OnImageClickListener onImageClickListener;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is fixed in pixels here, so the gap is measured and laid out the same way
        // everywhere.
        gap = dp(4);
    }

    public final int dp(int value) {
        // Rounds to the nearest pixel: 4dp at density 2.625 is 10.5 + 0.5, which gives 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Size of a single picture, in dp.
     */
    public void setSingleImageSize(int width, int height) {
        singleWidth = dp(width);
        singleHeight = dp(height);
    }

    public void setAdapter(NineGridAdapter2<?> adapter) {
        // Only the first nine items are ever asked for.
        int count = Math.min(adapter.getCount(), 9);
        for (int i = 0; i < count; i++) {
            View old = getChildAt(i);
            View cell = adapter.getView(i, old);
            // A new view replaces the old child at the same index; a reused child is left where it
            // is.
            if (cell != old) {
                if (old != null) removeViewAt(i);
                addView(cell, i);
            }
            cell.setId(R.id.iv_nine_picture);
            final int position = i;
            cell.setOnClickListener(v -> {
                if (onImageClickListener != null) onImageClickListener.onImageClick(position, v);
            });
        }
        // Trims the leftovers when the new count is smaller: six children and then four items
        // removes the last two.
        if (getChildCount() > count) removeViews(count, getChildCount() - count);
        requestLayout();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    /**
     * The picture cells by position.
     */
    public SparseArray<ImageView> getImageViews() {
        SparseArray<ImageView> views = new SparseArray<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ImageView) views.put(i, (ImageView) getChildAt(i));
        }
        return views;
    }

    public final int columns() {
        // Four pictures use two columns and so form two rows of two; every other count uses three
        // columns.
        return getChildCount() == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // Three cells and two gaps fill the width: a width of 1000 with a gap of 11 gives (1000 -
        // 22) / 3 = 326. With two columns, cells keep this third-width size.
        int cell = (width - gap * 2) / 3;
        // A single picture's width is capped at the available width; its height is not capped.
        int cellWidth = count == 1 && singleWidth > 0 ? Math.min(singleWidth, width) : cell;
        int cellHeight = count == 1 && singleHeight > 0 ? singleHeight : cell;
        // Rounds the division up: 5 cells in 3 columns give 2 rows, and 0 cells give 0 rows.
        int rows = (count + columns() - 1) / columns();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        // The height is the rows of cells plus the gaps between them: 2 rows of 326 with an 11 gap
        // give 663. No children give a height of 0.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cellHeight + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Column and row come from the index: i = 4 with 3 columns is column 1, row 1, so left
            // and top are each one cell plus one gap.
            int left = (i % columns()) * (child.getMeasuredWidth() + gap);
            int top = (i / columns()) * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
