// Stand-in for SmartRefreshLayout 1.x (not served by the registry): holds one scrolling child; pulling it down at its top refreshes, pulling it up or scrolling it to its end with a finger loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A vertical pull-to-refresh container around its first child. A touch drag past the touch slop,
 * at the content's top or end, moves every child by half the finger's travel. Releasing beyond the
 * header or footer height starts a refresh or load-more that lasts until the matching finish call.
 * Every position change jumps at once, where the library animates it.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final int mHeaderHeight, mFooterHeight, mTouchSlop;
    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int mPrimaryColorId;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true, mEnableLoadMore, mManualLoadMore, mEnableAutoLoadMore = true, mNoMoreData;
    private int mState = IDLE;
    /** 1 while the user pulls the content down, -1 while pulling it up. */
    private int mDrag;
    private float mDownY, mSpinner;
    /** Whether a finger is on the layout: only a scroll it drives loads more, not one the app makes. */
    private boolean mFinger;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (50 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        // Before Android 6.0 no scroll listener is set, so here reaching the end loads more only
        // through a pull up, unlike the library.
        if (mContent != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContent.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (mFinger && y > oldY && mEnableAutoLoadMore && !v.canScrollVertically(1)) {
                    autoLoadMore();
                }
            });
        }
        // Without a creator there is no header or footer here, while the library falls back to
        // default ones of its own.
        mHeader = sHeaderCreator == null ? null : sHeaderCreator.createRefreshHeader(getContext(), this);
        mFooter = sFooterCreator == null ? null : sFooterCreator.createRefreshFooter(getContext(), this);
        for (View view : new View[]{mHeader == null ? null : mHeader.getView(), mFooter == null ? null : mFooter.getView()}) {
            if (view != null) {
                if (mPrimaryColorId != 0) {
                    view.setBackgroundResource(mPrimaryColorId);
                }
                view.setVisibility(INVISIBLE);
                addView(view);
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mContent != null) {
            measureChild(mContent, widthSpec, heightSpec);
        }
        int width = resolveSize(mContent == null ? 0 : mContent.getMeasuredWidth(), widthSpec);
        int height = resolveSize(mContent == null ? 0 : mContent.getMeasuredHeight(), heightSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child == mContent ? height : isHeader(child) ? mHeaderHeight : mFooterHeight;
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    /** The content fills the layout; the header waits above it and the footer below, moved in by the spinner offset. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child == mContent ? 0 : isHeader(child) ? -mHeaderHeight : b - t;
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
        }
    }

    private boolean isHeader(View child) {
        return mHeader != null && child == mHeader.getView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        mFinger = e.getActionMasked() != MotionEvent.ACTION_UP && e.getActionMasked() != MotionEvent.ACTION_CANCEL;
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return track(e) || e.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private boolean track(MotionEvent e) {
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag != 0) {
                    float spinner = (y - mDownY) / 2;
                    moveSpinner(mDrag > 0 ? Math.max(0, spinner) : Math.min(0, spinner));
                } else if (mState == IDLE && mContent != null && Math.abs(y - mDownY) > mTouchSlop) {
                    if (y > mDownY && mEnableRefresh && !mContent.canScrollVertically(-1)) {
                        mDrag = 1;
                    } else if (y < mDownY && mEnableLoadMore && !mNoMoreData && !mContent.canScrollVertically(1)) {
                        mDrag = -1;
                    }
                    if (mDrag != 0) {
                        mDownY = y;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag != 0) {
                    int drag = mDrag;
                    boolean far = drag > 0 ? mSpinner >= mHeaderHeight : -mSpinner >= mFooterHeight;
                    mDrag = 0;
                    moveSpinner(0);
                    if (far && drag > 0) {
                        autoRefresh();
                    } else if (far) {
                        autoLoadMore();
                    }
                    return true;
                }
                break;
        }
        return mDrag != 0;
    }

    private void moveSpinner(float spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        if (mHeader != null) {
            mHeader.getView().setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
            mHeader.onStateChanged(mState == REFRESHING ? 2 : spinner >= mHeaderHeight ? 1 : 0);
        }
        if (mFooter != null) {
            mFooter.getView().setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
            mFooter.onStateChanged(mState == LOADING ? 2 : -spinner >= mFooterHeight ? 1 : 0);
        }
    }

    /** Shows the header and calls the refresh listener, as a pull down does. Returns false when refresh is off or busy. */
    @Override
    public boolean autoRefresh() {
        if (mState != IDLE || !mEnableRefresh) {
            return false;
        }
        mState = REFRESHING;
        moveSpinner(mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
        return true;
    }

    /** Shows the footer and calls the load-more listener, as a pull up does. Returns false when load-more is off, busy or out of data. */
    @Override
    public boolean autoLoadMore() {
        if (mState != IDLE || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        mState = LOADING;
        moveSpinner(-mFooterHeight);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
        return true;
    }

    /** Ends a refresh; a refreshed list may have more pages again. */
    @Override
    public RefreshLayout finishRefresh() {
        if (mState == REFRESHING) {
            mState = IDLE;
            mNoMoreData = false;
            moveSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == LOADING) {
            mState = IDLE;
            moveSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        mNoMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        // Only the first id is kept, and it is used only as a background resource in
        // onFinishInflate, so a call after inflation changes nothing here. The library recolours
        // the header and footer at any time and also uses a second id as the accent colour.
        mPrimaryColorId = primaryColorId[0];
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Turns load-more on unless a screen has set it itself. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore && listener != null;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** Whether scrolling to the end of the content loads more by itself (a pull up still does). */
    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }
}
