/*
 * The EditText's background and cursor are turned off, and onDraw does not call super, so the
 * normal text is never painted. Only textLength boxes across the width are drawn, each showing a
 * dot or its digit once that position is filled. Input is digits only and capped by a length
 * filter. Every text change is passed whole to textChangeListener when one is set.
 */
package com.yx.merchant.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Code input of six digits, drawn as six boxes. With setPwd(true) each entered digit shows as a
 * dot. The listener hears the whole text after each change.
 */
public class PwdEditText extends AppCompatEditText {

    public interface TextChangeListener {
        void onTextChanged(String content);
    }

    public int textLength = 6;
    public boolean isPwd = true;
    public TextChangeListener textChangeListener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The cap uses textLength's value at construction; changing the field later does not
        // change the filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLength)});
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPwd(boolean pwd) {
        isPwd = pwd;
        invalidate();
    }

    public int getTextLength() {
        return textLength;
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the constructor, before the listener field exists.
        if (textChangeListener != null) textChangeListener.onTextChanged(text.toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each box gets an equal share of the width: a 300px view gives 50px per box.
        float cell = getWidth() / (float) textLength;
        // A 3dp inset on every side keeps the outlines of neighbouring boxes apart; the stroke is
        // a third of it, 1dp.
        float inset = getResources().getDisplayMetrics().density * 3;
        String text = getText() == null ? "" : getText().toString();
        paint.setTextSize(getTextSize());
        paint.setStrokeWidth(inset / 3);
        for (int i = 0; i < textLength; i++) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFCCCCCC);
            canvas.drawRect(i * cell + inset, inset, (i + 1) * cell - inset, getHeight() - inset, paint);
            // Only positions already typed get a dot or digit; the rest stay empty boxes.
            if (i < text.length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getCurrentTextColor());
                float x = i * cell + cell / 2;
                if (isPwd) {
                    // The dot's radius is a tenth of a box width, 5px for a 50px box.
                    canvas.drawCircle(x, getHeight() / 2f, cell / 10, paint);
                } else {
                    // Moving the baseline by half of ascent plus descent centres the digit's glyph
                    // vertically in the view.
                    canvas.drawText(text.substring(i, i + 1), x, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
                }
            }
        }
    }
}
