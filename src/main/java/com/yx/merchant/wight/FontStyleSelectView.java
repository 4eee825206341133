/*
 * Shows four toggle buttons (bold, italic, underline, streak) and mirrors the flags of a FontStyle
 * in their text color: red means on and black means off. bindFontStyle stores the FontStyle and
 * repaints all four buttons. Each click flips the matching flag on that same FontStyle object and
 * reports the new value to the listener. A click changes only the clicked button's color unless
 * both a listener and a FontStyle have been set first. The object is held by reference, so the
 * caller's FontStyle reflects every toggle.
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

public class FontStyleSelectView extends LinearLayout {
    public OnFontStyleSelectListener listener;

    public Button boldButton;
    public Button italicButton;
    public Button underlineButton;
    public Button streakButton;

    public FontStyle fontStyle;
    public Context context;

    public FontStyleSelectView(Context context) {
        super(context);

        initView(context);
    }

    public FontStyleSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public FontStyleSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Reads the flags directly, so fontStyle must not be null. The buttons are reset to black
     * first, so a flag that is now off no longer shows red from an earlier bind.
     */
    public void bindFontStyle(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
        resetTextColors();
        if (fontStyle.isBold) {
            boldButton.setTextColor(Color.RED);
        }
        if (fontStyle.isItalic) {
            italicButton.setTextColor(Color.RED);
        }
        if (fontStyle.isUnderline) {
            underlineButton.setTextColor(Color.RED);
        }
        if (fontStyle.isStreak) {
            streakButton.setTextColor(Color.RED);
        }
    }

    /**
     * Stores the style without repainting, so the button colors can disagree with its flags until
     * the next click or bindFontStyle.
     */
    public void setFontStyle(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }

    public final void resetTextColors() {
        boldButton.setTextColor(Color.BLACK);
        italicButton.setTextColor(Color.BLACK);
        underlineButton.setTextColor(Color.BLACK);
        streakButton.setTextColor(Color.BLACK);
    }

    /**
     * Every constructor calls this, and it is the only place the button fields are assigned, so
     * resetTextColors and bindFontStyle depend on it having run. All four buttons share the
     * private click handler, which tells them apart by view id.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_font_style_select, this);

        boldButton = view.findViewById(R.id.btn_bold);
        italicButton = view.findViewById(R.id.btn_italic);
        underlineButton = view.findViewById(R.id.btn_underline);
        streakButton = view.findViewById(R.id.btn_streak);

        view.findViewById(R.id.btn_bold).setOnClickListener((v) -> {
            setFontStyle(v);
        });
        view.findViewById(R.id.btn_italic).setOnClickListener((v) -> {
            setFontStyle(v);
        });
        view.findViewById(R.id.btn_streak).setOnClickListener((v) -> {
            setFontStyle(v);
        });
        view.findViewById(R.id.btn_underline).setOnClickListener((v) -> {
            setFontStyle(v);
        });
    }

    private void setFontStyle(View v) {
        boolean isChecked = false;
        Button fontStyleBtn = (Button) v;
        // The clicked button goes black first and turns red again only if its flag ends up true.
        // Without a listener or a style it stays black.
        fontStyleBtn.setTextColor(Color.BLACK);
        if (listener != null && fontStyle != null) {
            switch (v.getId()) {
                case R.id.btn_bold:
                    // For example, if isBold is true, isChecked becomes false, the flag is written
                    // back as false, onBoldChanged(false) fires and the button stays black.
                    isChecked = !fontStyle.isBold;
                    fontStyle.isBold = isChecked;
                    listener.onBoldChanged(isChecked);
                    break;

                case R.id.btn_italic:
                    isChecked = !fontStyle.isItalic;
                    fontStyle.isItalic = isChecked;
                    listener.onItalicChanged(isChecked);
                    break;

                case R.id.btn_underline:
                    isChecked = !fontStyle.isUnderline;
                    fontStyle.isUnderline = isChecked;
                    listener.onUnderlineChanged(isChecked);
                    break;

                case R.id.btn_streak:
                    isChecked = !fontStyle.isStreak;
                    fontStyle.isStreak = isChecked;
                    listener.onStreakChanged(isChecked);
                    break;
                // An unknown id leaves isChecked false, so the button remains black and no
                // callback fires.
                default:
                    break;
            }
            if (isChecked) {
                fontStyleBtn.setTextColor(Color.RED);
            }
        }

    }

    public void setOnFontStyleSelectListener(OnFontStyleSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 回调接口
     */
    public interface OnFontStyleSelectListener {

        void onBoldChanged(boolean isBold);

        void onItalicChanged(boolean isIatalic);

        void onUnderlineChanged(boolean isUnderline);

        void onStreakChanged(boolean isStreak);
    }
}
