/*
 * Shows text clipped to maxLines, with a toggle label under it that switches between the full text
 * and the clipped view. setText waits for the next pre-draw pass, when the line count is known. It
 * shows the label only if the text exceeds maxLines and restores the clipping that matches
 * expanded. Clicking the label flips the state according to the label's current text, updates
 * expanded and notifies the ExpandStatusListener.
 */
package com.yx.merchant.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.helper.app.StyleableRes;

import com.yx.merchant.R;

/**
 * 全文 收起 文本
 */
public class ExpandTextView extends LinearLayout {
    public TextView contentText;
    public TextView stateText;
    public int maxLines;
    /**
     * Kept across setText calls, so new text keeps the expanded or collapsed state last chosen.
     */
    public boolean expanded;
    public ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView();
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableRes.ExpandTextView, 0, 0);
        try {
            // Reads the first styleable attribute and defaults to 3. The one-argument constructor
            // skips this, which leaves maxLines at 0, so initView applies no line limit.
            maxLines = a.getInt(0, 3);
        } finally {
            a.recycle();
        }
    }

    public final void initView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_expand_text, this);
        contentText = findViewById(R.id.contentText);
        if (maxLines > 0) contentText.setMaxLines(maxLines);

        stateText = findViewById(R.id.textState);
        stateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the trimmed label text rather than from expanded, so the
                // collapsed label must be exactly "全文".
                if ("全文".equals(stateText.getText().toString().trim())) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    stateText.setText("收起");
                    setExpand(true);
                } else {
                    contentText.setMaxLines(maxLines);
                    stateText.setText("全文");
                    setExpand(false);
                }
                if (expandStatusListener != null) {
                    expandStatusListener.onExpandChanged(isExpanded());
                }
            }
        });
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpand(boolean expand) {
        this.expanded = expand;
    }

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    public interface ExpandStatusListener {
        void onExpandChanged(boolean expanded);
    }

    public void setText(CharSequence charSequence) {
        // The listener is registered before the text is set, so it runs on the first draw after
        // layout, when getLineCount reflects the new text. It removes itself, so it runs once per
        // setText. Example: with maxLines 3, five laid-out lines show the label and three lines
        // hide it.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (contentText.getLineCount() > maxLines) {
                    if (expanded){
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        stateText.setText("收起");
                    }else {
                        contentText.setMaxLines(maxLines);
                        stateText.setText("全文");
                    }
                    stateText.setVisibility(VISIBLE);
                } else {
                    stateText.setVisibility(GONE);
                }
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
        contentText.setText(charSequence);
    }
}
