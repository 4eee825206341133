package com.yx.merchant.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.merchant.bean.IndexNavBean;

import java.util.ArrayList;

/**
 * Bottom tab bar: one icon over one title per IndexNavBean, the current tab in its selected colour
 * and icon. A tap on another tab selects it and tells the listener; a tap on the current tab
 * reports a reselect.
 */
public class CustomizeTabLayout extends LinearLayout {

    public interface TabSelectListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }

    public ArrayList<IndexNavBean> tabs = new ArrayList<>();
    public int currentTab;
    public TabSelectListener mListener;

    public CustomizeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab per bean, the first one selected.
     */
    public void setTabDate(ArrayList<IndexNavBean> beans) {
        tabs = beans;
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < beans.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
            tab.addView(new ImageView(getContext()), new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(beans.get(i).getTitle());
            title.setTextSize(12);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (position == currentTab) {
                    if (mListener != null) mListener.onTabReselected(position);
                } else {
                    setCurrentTab(position);
                    if (mListener != null) mListener.onTabSelected(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentTab(0);
    }

    /**
     * Shows the tab at position as selected, without telling the listener.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            IndexNavBean bean = tabs.get(i);
            boolean selected = i == position;
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? bean.getSelectIcon() : bean.getUnSelectIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? bean.getSelectColor() : bean.getUnSelectColor());
        }
    }

    public void setmListener(TabSelectListener listener) {
        mListener = listener;
    }
}
