/*
 * A formatting toolbar that combines a style selector, a size selector, a colour selector and an
 * image button, and relays each of their events to one FontStylePanelListener. initView creates
 * one FontStyle and gives that same instance to all three child views, so they all refer to one
 * object. applyFontStyle swaps in a caller's FontStyle and rebinds every child to it. Events are
 * dropped without notice while no panel listener is set.
 */
package com.yx.merchant.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yx.merchant.R;
import com.yx.merchant.bean.FontStyle;

public class FontStylePanel extends LinearLayout {

    public interface FontStylePanelListener {
        void onColorChanged(int color);

        void onFontSizeChanged(int fontSize);

        void onBoldChanged(boolean isBold);

        void onItalicChanged(boolean isItalic);

        void onUnderlineChanged(boolean isUnderline);

        void onStrikeChanged(boolean isStrike);

        void onImagePick();
    }

    public Button imageButton;
    public FontStyleSelectView styleSelectView;
    public FontSizeSelectView sizeSelectView;
    public FontsColorSelectView colorSelectView;

    public FontStyle fontStyle;
    public FontStylePanel.FontStylePanelListener listener;

    public FontStylePanel(Context context) {
        super(context);
        initView(context);
    }

    public FontStylePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FontStylePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_font_style_panel, this);
        imageButton = view.findViewById(R.id.btn_img);
        styleSelectView = view.findViewById(R.id.fontStyleSelectView);
        sizeSelectView = view.findViewById(R.id.fontSizeSelectView);
        colorSelectView = view.findViewById(R.id.fontColorSelectView);

        // Created before the children are bound, so each setFontStyle call below receives this
        // same instance.
        fontStyle = new FontStyle();

        // The relay fields are already set here, because field initialisers run right after the
        // superclass constructor and before the constructor body calls initView.
        styleSelectView.setOnFontStyleSelectListener(styleListener);
        styleSelectView.setFontStyle(fontStyle);

        sizeSelectView.setOnFontSizeChangeListener(sizeListener);
        sizeSelectView.setFontStyle(fontStyle);

        colorSelectView.setOnColorSelectListener(colorListener);
        colorSelectView.setFontStyle(fontStyle);

        imageButton.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onImagePick();
            }
        });
    }

    /**
     * Each child gets the new style through its own bind method rather than setFontStyle; the size
     * view also moves its highlight to match.
     */
    public void applyFontStyle(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
        styleSelectView.bindFontStyle(fontStyle);
        sizeSelectView.applyFontStyle(fontStyle);
        colorSelectView.bindStyle(fontStyle);
    }

    public FontStyleSelectView.OnFontStyleSelectListener styleListener = new FontStyleSelectView.OnFontStyleSelectListener() {
        @Override
        public void onBoldChanged(boolean isBold) {
            if (listener != null) {
                listener.onBoldChanged(isBold);
            }
        }

        @Override
        public void onItalicChanged(boolean isItalic) {
            if (listener != null) {
                listener.onItalicChanged(isItalic);
            }
        }

        @Override
        public void onUnderlineChanged(boolean isUnderline) {
            if (listener != null) {
                listener.onUnderlineChanged(isUnderline);
            }
        }

        // The child's onStreakChanged is forwarded as the panel's onStrikeChanged.
        @Override
        public void onStreakChanged(boolean isStrike) {
            if (listener != null) {
                listener.onStrikeChanged(isStrike);
            }
        }

    };

    public FontSizeSelectView.FontSizeChangeListener sizeListener = new FontSizeSelectView.FontSizeChangeListener() {
        @Override
        public void onFontSizeChanged(int fontSize) {
            if (listener != null) {
                listener.onFontSizeChanged(fontSize);
            }
        }
    };

    public FontsColorSelectView.OnColorSelectListener colorListener = new FontsColorSelectView.OnColorSelectListener() {
        @Override
        public void onColorSelected(int color) {
            if (listener != null) {
                listener.onColorChanged(color);
            }
        }
    };


    /**
     * Only one listener is held; a later call replaces it, and passing null stops all forwarding.
     */
    public void setOnFontPanelListener(FontStylePanelListener listener) {
        this.listener = listener;
    }
}
