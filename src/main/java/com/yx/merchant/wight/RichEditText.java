package com.yx.merchant.wight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.richtext.RichEditImageGetter;

import com.yx.merchant.R;
import com.yx.merchant.bean.FontStyle;

/**
 * Rich-text editor. A style set here goes onto the selected text, and onto text typed afterwards.
 * Moving the cursor takes the style found at it (the character before a cursor, the first
 * selected character) and reports it to the listener.
 */
public class RichEditText extends AppCompatEditText {

    public interface OnSelectChangeListener {
        void onSelectionChanged(int start, int end);

        void applyFontStyle(FontStyle fontStyle);
    }

    /**
     * The current style by kind: bold, italic, underline, strike (1 on), size in dp and colour
     * (0 for none).
     */
    public int[] styles = new int[6];
    public boolean settingText;
    public OnSelectChangeListener onSelectChangeListener;

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        onSelectChangeListener = listener;
    }

    public void setBold(boolean bold) {
        applyStyle(0, bold ? 1 : 0);
    }

    public void setItalic(boolean italic) {
        applyStyle(1, italic ? 1 : 0);
    }

    public void setUnderline(boolean underline) {
        applyStyle(2, underline ? 1 : 0);
    }

    public void setStreak(boolean streak) {
        applyStyle(3, streak ? 1 : 0);
    }

    public void setFontSize(int size) {
        applyStyle(4, size);
    }

    public void setFontColor(int color) {
        applyStyle(5, color);
    }

    /**
     * Inserts the picture at url in place of the selection. Its span keeps url as the source.
     */
    public void setImg(String url) {
        Html.ImageGetter getter = (Html.ImageGetter) getTag(R.id.img_tag);
        if (getter == null) getter = new RichEditImageGetter(getContext(), this);
        // Fetched first: a cached picture re-sets the text at once.
        Drawable drawable = getter.getDrawable(url);
        int start = getSelectionStart() < 0 ? getText().length() : Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(start, Math.max(getSelectionStart(), getSelectionEnd()));
        settingText = true;
        getText().replace(start, end, "\uFFFC");
        settingText = false;
        getText().setSpan(new ImageSpan(drawable, url), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public final void applyStyle(int kind, int value) {
        styles[kind] = value;
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start != end) style(kind, value, Math.min(start, end), Math.max(start, end));
    }

    /**
     * Gives [start, end) the value of this kind (0 removes it). Other values are cut out of the
     * range; spans with the same value that touch it are joined into one.
     */
    public final void style(int kind, int value, int start, int end) {
        Editable text = getText();
        // One character wider, to find the spans that end or start at the range.
        for (CharacterStyle span : text.getSpans(Math.max(start - 1, 0), Math.min(end + 1, text.length()), CharacterStyle.class)) {
            Integer old = valueOf(kind, span);
            if (old == null) continue;
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);
            if (old == value) {
                start = Math.min(start, spanStart);
                end = Math.max(end, spanEnd);
            } else {
                if (spanStart < start) addSpan(kind, old, spanStart, start);
                if (spanEnd > end) addSpan(kind, old, end, spanEnd);
            }
        }
        if (value != 0) addSpan(kind, value, start, end);
    }

    public final void addSpan(int kind, int value, int start, int end) {
        Object span = kind < 2 ? new StyleSpan(kind + 1) : kind == 2 ? new UnderlineSpan()
                : kind == 3 ? new StrikethroughSpan() : kind == 4 ? new AbsoluteSizeSpan(value, true) : new ForegroundColorSpan(value);
        getText().setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The value span gives for this kind, or null when it is of another kind.
     */
    public static Integer valueOf(int kind, Object span) {
        if (kind < 2) return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == kind + 1 ? 1 : null;
        if (kind == 2) return span instanceof UnderlineSpan ? 1 : null;
        if (kind == 3) return span instanceof StrikethroughSpan ? 1 : null;
        if (kind == 4) return span instanceof AbsoluteSizeSpan ? ((AbsoluteSizeSpan) span).getSize() : null;
        return span instanceof ForegroundColorSpan ? ((ForegroundColorSpan) span).getForegroundColor() : null;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        settingText = true;
        super.setText(text, type);
        settingText = false;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Typed text takes the current style; text set whole keeps its own.
        if (styles != null && !settingText && lengthAfter > 0) {
            for (int kind = 0; kind < styles.length; kind++) style(kind, styles[kind], start, start + lengthAfter);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (styles == null) return;
        Editable text = getText();
        int from = selStart < selEnd ? selStart : Math.max(selStart - 1, 0);
        int to = Math.min(from + 1, text.length());
        for (int kind = 0; kind < styles.length; kind++) {
            styles[kind] = 0;
            for (CharacterStyle span : text.getSpans(from, to, CharacterStyle.class)) {
                Integer value = valueOf(kind, span);
                if (value != null && text.getSpanStart(span) <= from && text.getSpanEnd(span) >= to) styles[kind] = value;
            }
        }
        if (onSelectChangeListener != null) {
            FontStyle fontStyle = new FontStyle();
            fontStyle.isBold = styles[0] == 1;
            fontStyle.isItalic = styles[1] == 1;
            fontStyle.isUnderline = styles[2] == 1;
            fontStyle.isStreak = styles[3] == 1;
            fontStyle.fontSize = styles[4];
            fontStyle.color = styles[5];
            onSelectChangeListener.applyFontStyle(fontStyle);
            onSelectChangeListener.onSelectionChanged(selStart, selEnd);
        }
    }
}
