// Stand-in for SwipeBackLayout (not served by the registry): a drag from the left edge slides the window content right; released past a third of the width, the activity finishes.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;

    private final int mEdgeSize;
    private Activity mActivity;
    private View mContent;
    private boolean mEnable = true;
    private int mEdges;
    private boolean mTracking;
    private float mDownX;

    public SwipeBackLayout(Context context) {
        super(context);
        mEdgeSize = (int) (20 * getResources().getDisplayMetrics().density);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdges = edgeFlags;
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** Moves the window's content view into this layout and this layout into the window. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mContent = decor.getChildAt(0);
        decor.removeView(mContent);
        addView(mContent);
        decor.addView(this);
    }

    /** Slides the content out to the right, then finishes the activity without another animation. */
    public void scrollToFinishActivity() {
        mContent.animate().translationX(getWidth()).setDuration(200).withEndAction(() -> {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mTracking = mEnable && (mEdges & EDGE_LEFT) != 0 && mDownX < mEdgeSize;
            return false;
        }
        return mTracking && e.getX() - mDownX > mEdgeSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mTracking) {
            return false;
        }
        float dx = Math.max(0, e.getX() - mDownX);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mContent.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (e.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                    if (mActivity instanceof SwipeBackActivityBase) {
                        ((SwipeBackActivityBase) mActivity).scrollToFinishActivity();
                    } else {
                        scrollToFinishActivity();
                    }
                } else {
                    mContent.animate().translationX(0).setDuration(200);
                }
                break;
        }
        return true;
    }
}
