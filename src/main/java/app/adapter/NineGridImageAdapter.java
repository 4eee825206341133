/*
 * Supplies image cells to a NineGridView from a list of URL strings, loading each with Glide using
 * the request and transition options the caller passes in. The constructor fixes one cell size for
 * all cells: one third of the width left after margins, square when there are several images and
 * half again as tall as it is wide when there is one. getView reuses the given ImageView, or
 * creates one with a light grey background that fills the width.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.yx.merchant.R;
import com.yx.merchant.wight.NineGridView;

import java.util.List;

public class NineGridImageAdapter implements NineGridView.NineGridAdapter2<String> {
    public Context context;
    public List<String> imageUrls;
    public RequestOptions requestOptions;
    public DrawableTransitionOptions transitionOptions;

    @Override
    public int getCount() {
        List list = this.imageUrls;
        return list == null ? 0 : list.size();
    }

    public NineGridImageAdapter(Context context, RequestOptions requestOptions, DrawableTransitionOptions drawableTransitionOptions, List<String> list) {
        this.context = context;
        this.transitionOptions = drawableTransitionOptions;
        this.imageUrls = list;
        // Cell size: screen width minus margins, split into three columns
        int size = ((ScreenUtils.getScreenWidth() - (AppUtils.dpToPx(this.context, 4.0f) * 2)) - AppUtils.dpToPx(this.context, 54.0f)) / 3;
        // Unlike getCount, this reads size() directly, so the list must not be null when the
        // adapter is built.
        if (this.imageUrls.size() > 1) {
            this.requestOptions = requestOptions.override(size, size);
        } else {
            this.requestOptions = requestOptions.override(size, size * 3 / 2);
        }
    }

    @Override
    public View getView(int i, View view) {
        ImageView imageView;
        if (view == null) {
            imageView = new ImageView(this.context);
            imageView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        } else {
            imageView = (ImageView) view;
        }
        String str = (String) this.imageUrls.get(i);
        // A null or empty URL loads the grey colour resource itself, so the cell is still drawn
        // grey and has the same size override.
        if (str == null || str.equals("")) {
            this.requestOptions.error(R.color.color_grey_cccccc).placeholder(R.color.color_grey_cccccc);
            RequestManager with = Glide.with(this.context);
            Integer valueOf = Integer.valueOf(R.color.color_grey_cccccc);
            with.load(valueOf).apply(this.requestOptions).transition(this.transitionOptions).into(imageView);
        } else {
            this.requestOptions.error(R.color.color_grey_cccccc).placeholder(R.color.color_grey_cccccc);
            Glide.with(this.context).load(str).apply(this.requestOptions).transition(this.transitionOptions).into(imageView);
        }
        return imageView;
    }
}
