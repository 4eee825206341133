/*
 * Four-swatch color picker (black, grey, red, blue) in which the chosen swatch is drawn 42dp tall
 * and the others 34dp. bindStyle maps a FontStyle color to a swatch and only enlarges it. onClick
 * maps the tapped swatch to an ARGB color, enlarges it and passes the color to the listener. The
 * same four hex literals are used in both directions, so a color is highlighted only on an exact
 * match, and any other value shows the black swatch.
 */
package com.yx.merchant.wight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.AppUtils;

import com.yx.merchant.R;
import com.yx.merchant.bean.FontStyle;

public class FontsColorSelectView extends LinearLayout implements View.OnClickListener {

    public OnColorSelectListener listener;

    public Context context;
    public ImageView blackImage;
    public ImageView greyImage;
    public ImageView redImage;
    public ImageView blueImage;

    public FontsColorSelectView(Context context) {
        super(context);
        initView(context);
    }

    public FontsColorSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FontsColorSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A color of 0 is treated as unset and shown as black. For example, 0xFF878787 selects
     * ivw_grey, while 0xFF000000 matches nothing and keeps the default ivw_black.
     */
    public void bindStyle(FontStyle fontStyle) {
        int color = fontStyle.color;
        if (color == 0) {
            color = Color.parseColor("#FF212121");
        }
        int resId = R.id.ivw_black;
        if (color == Color.parseColor("#FF878787")) {
            resId = R.id.ivw_grey;
        } else if (color == Color.parseColor("#FFF64C4C")) {
            resId = R.id.ivw_red;
        } else if (color == Color.parseColor("#FF007AFF")) {
            resId = R.id.ivw_blue;
        }

        highlightSelected(resId);
    }

    /**
     * Empty body: the style is neither stored nor shown, and bindStyle is the method that updates
     * the swatches.
     */
    public void setFontStyle(FontStyle fontStyle) {
    }

    /**
     * 初始化视图
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_font_color_select, this);

        blackImage = view.findViewById(R.id.ivw_black);
        greyImage = view.findViewById(R.id.ivw_grey);
        redImage = view.findViewById(R.id.ivw_red);
        blueImage = view.findViewById(R.id.ivw_blue);

        blackImage.setOnClickListener(this);
        greyImage.setOnClickListener(this);
        redImage.setOnClickListener(this);
        blueImage.setOnClickListener(this);

    }

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Black is the starting value, so a view id outside the four cases still reports the black
        // color.
        int color = Color.parseColor("#FF212121");

        switch ((int) v.getId()) {
            case R.id.ivw_black:
                color = Color.parseColor("#FF212121");
                break;

            case R.id.ivw_grey:
                color = Color.parseColor("#FF878787");
                break;

            case R.id.ivw_red:
                color = Color.parseColor("#FFF64C4C");
                break;

            case R.id.ivw_blue:
                color = Color.parseColor("#FF007AFF");
                break;
            default:
                break;
        }

        // 改变选中颜色
        highlightSelected(v.getId());
        // The highlight is applied even when no listener is set. Only the callback depends on one.
        if (listener != null) {
            listener.onColorSelected(color);
        }

    }

    /**
     * Shrinks all four swatches before enlarging one, so at most one is ever tall. An id that
     * matches none leaves all four at 34dp. The int view ids are widened to long for the
     * comparisons.
     */
    public final void highlightSelected(long id) {

        // 全部缩小
        setViewHeight(blackImage, 34);
        setViewHeight(greyImage, 34);
        setViewHeight(redImage, 34);
        setViewHeight(blueImage, 34);

        // 放大
        if (id == R.id.ivw_black) {
            setViewHeight(blackImage, 42);
        } else if (id == R.id.ivw_grey) {
            setViewHeight(greyImage, 42);
        } else if (id == R.id.ivw_red) {
            setViewHeight(redImage, 42);
        } else if (id == R.id.ivw_blue) {
            setViewHeight(blueImage, 42);
        }
    }

    /**
     * Edits the view's existing LayoutParams and passes them back through setLayoutParams so the
     * new height takes effect in layout. The views get their params from inflation, and dp is
     * converted with the stored context.
     */
    public final void setViewHeight(View view, int heightDP) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = AppUtils.dpToPx(context, heightDP);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 回调接口
     */
    public interface OnColorSelectListener {

        void onColorSelected(int color);
    }

}
