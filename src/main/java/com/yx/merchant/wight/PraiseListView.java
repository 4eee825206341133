/*
 * TextView that renders a list of users as a heart icon followed by comma-separated clickable
 * names. setDatas stores the list and calls updateText, which rebuilds the whole spanned text.
 * Each name span reports its list index to the listener. A ColorMovementMethod using defaultColor
 * is installed on every update so the spans receive touches. The name color and pressed color come
 * from styled attributes, but the context-only constructor skips reading them, so both stay 0.
 */
package com.yx.merchant.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import core.lib.app.Styleable;
import core.lib.app.span.ColorClickSpan;
import core.lib.app.span.ColorMovementMethod;

import com.yx.merchant.R;
import com.yx.merchant.bean.FindBean;

import java.util.List;

/**
 * 自定义的点赞列表
 */

public class PraiseListView extends androidx.appcompat.widget.AppCompatTextView {

    public int textColor;
    public int defaultColor;

    public OnItemClickListener onItemClickListener;
    public List<FindBean.WechatSpotListBean> datas;

    public PraiseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    public PraiseListView(Context context) {
        super(context);
    }

    /**
     * Lets the anonymous span read the listener when it is clicked, so a listener set after
     * setDatas still receives clicks on names that already exist.
     */
    public static OnItemClickListener getItemClickListenerOf(PraiseListView praiseListView) {
        return praiseListView.onItemClickListener;
    }

    public final void readAttributes(AttributeSet attrs) {
        // Attribute index 0 is the name color (default c697A9F) and index 1 is the pressed color
        // passed to ColorMovementMethod.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, Styleable.PraiseListView, 0, 0);

        try {
            textColor = typedArray.getColor(0, getResources().getColor(R.color.c697A9F));
            defaultColor = typedArray.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * 更新显示数据
     */
    public void updateText() {
        /*
         * 构建显示样式
         */
        SpannableStringBuilder sp = new SpannableStringBuilder();

        // A null or empty list still goes through setText with an empty builder, which clears any
        // names shown before.
        if (datas != null && datas.size() > 0) {
            // icon
            SpannableString ss = createHeartIcon();
            sp.append(ss);
            // names
            for (int i = 0; i < datas.size(); i++) {
                FindBean.WechatSpotListBean dataBean = datas.get(i);
                // A null entry adds no text, but the loop index still counts it, so the callbacks
                // report positions in datas, not the visible order.
                if (dataBean != null) {
                    SpannableString src = makeClickableName(dataBean.getUserName(), i);
                    sp.append(src);
                    if (i != datas.size() - 1) {
                        sp.append(",");
                    }
                }
            }
        }
        // 设置显示
        setText(sp);
        // 设置ClickSpan点击后的颜色
        setMovementMethod(new ColorMovementMethod(defaultColor));
    }


    /**
     * 创建心型图标
     */
    public final SpannableString createHeartIcon() {
        // Two spaces: the image replaces only the first character, and the second separates the
        // icon from the first name.
        SpannableString ss = new SpannableString("  ");
        // 添加IconSpan
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.heart_drawable_blue);
        // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic size
        // before wrapping.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imgSpan = new ImageSpan(drawable);
        ss.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return ss;
    }

    /**
     * 创建可以点击的文字
     */
    public final SpannableString makeClickableName(String content, final int position) {
        SpannableString sp = new SpannableString(content);

        ColorClickSpan nameSpan = new ColorClickSpan(textColor) {
            @Override
            public void onClick(View widget) {
                if (getItemClickListenerOf(PraiseListView.this) != null) {
                    // 回调
                    getItemClickListenerOf(PraiseListView.this).onItemClick(position);
                }
            }
        };
        // The span covers the whole name and is exclusive at both ends, so the comma appended
        // after it is not clickable.
        sp.setSpan(nameSpan, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    // ------ getter and setter ------
    public List<FindBean.WechatSpotListBean> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list and renders it immediately. Later changes to that list appear only
     * after another call to setDatas.
     */
    public void setDatas(List<FindBean.WechatSpotListBean> datas) {
        this.datas = datas;
        // 更新显示
        updateText();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 回调接口
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
