/*
 * Shows a list of image URL strings as banner pages, one ImageView per page, loading each URL with
 * Glide. onCreateHolder builds the page view and onBindView fills it for the given position.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.yx.merchant.R;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<String, BannerImageAdapter.BannerImageHolder> {
    public int currentIndex = 0;

    public class BannerImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerImageHolder(View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }

    public BannerImageAdapter(List<String> list) {
        super(list);
    }

    @Override
    public void onBindView(BannerImageHolder bannerImageHolder, String str, int i, int i2) {
        Glide.with(bannerImageHolder.itemView).load(str).into(bannerImageHolder.imageView);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup viewGroup, int i) {
        // The layout's root view must itself be an ImageView, because both this cast and the
        // holder constructor cast it directly and would throw ClassCastException otherwise.
        ImageView imageView = (ImageView) BannerUtils.getView(viewGroup, R.layout.shop_advert_image);
        return new BannerImageHolder(imageView);
    }
}
