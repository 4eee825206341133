/*
 * Three buttons choose a font size of 14, 16 or 18. Each writes the size into the shared
 * FontStyle, reports it to the FontSizeChangeListener and marks its button red. applyFontStyle
 * takes an existing style and highlights the matching button; any size other than 14 or 18 falls
 * back to the normal button. Clicks do nothing until a listener is set, and fontStyle must be
 * supplied through setFontStyle or applyFontStyle before a click.
 */
package com.yx.merchant.wight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yx.merchant.R;
import com.yx.merchant.bean.FontStyle;

public class FontSizeSelectView extends LinearLayout {

    public interface FontSizeChangeListener {
        void onFontSizeChanged(int fontSize);
    }

    public Button smallButton;
    public Button normalButton;
    public Button bigButton;

    public FontStyle fontStyle;
    public FontSizeSelectView.FontSizeChangeListener listener;

    public FontSizeSelectView(Context context) {
        super(context);
        initView(context);
    }

    public FontSizeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FontSizeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_font_size_select, this);
        smallButton = view.findViewById(R.id.btn_font_size_small);
        normalButton = view.findViewById(R.id.btn_font_size_normal);
        bigButton = view.findViewById(R.id.btn_font_size_big);


        smallButton.setOnClickListener(v -> {
            if (listener != null) {
                fontStyle.fontSize = 14;
                listener.onFontSizeChanged(14);
                // Passes the same constant that highlightSize matches to smallButton; the other
                // two handlers pair their constants with normalButton and bigButton in the same
                // way.
                highlightSize(2131230829);
            }
        });

        normalButton.setOnClickListener(v -> {
            if (listener != null) {
                fontStyle.fontSize = 16;
                listener.onFontSizeChanged(16);
                highlightSize(2131230828);
            }
        });

        bigButton.setOnClickListener(v -> {
            if (listener != null) {
                fontStyle.fontSize = 18;
                listener.onFontSizeChanged(18);
                highlightSize(2131230827);
            }
        });
    }

    public void applyFontStyle(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
        int fontSize = fontStyle.fontSize;
        // Example: a size of 20 and a size of 16 both highlight the normal button, although only
        // 16 is the value that button sets.
        highlightSize(fontSize == 14 ? 2131230829 : fontSize == 18 ? 2131230827 : 2131230828);
    }

    // 按按钮的资源 id 标红选中的字号
    public final void highlightSize(long id) {
        // All three buttons are reset to black first, so afterwards exactly one is red, or none if
        // id matches no constant.
        smallButton.setTextColor(Color.BLACK);
        normalButton.setTextColor(Color.BLACK);
        bigButton.setTextColor(Color.BLACK);

        if (2131230829 == id) {
            smallButton.setTextColor(Color.RED);
        } else if (2131230828 == id) {
            normalButton.setTextColor(Color.RED);
        } else if (2131230827 == id) {
            bigButton.setTextColor(Color.RED);
        }
    }

    public void setFontStyle(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setOnFontSizeChangeListener(FontSizeChangeListener listener) {
        this.listener = listener;
    }
}
