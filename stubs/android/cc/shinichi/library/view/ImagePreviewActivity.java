// Stand-in for BigImageViewer (not served by the registry): the full-screen preview; swipe between pictures, tap to close.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImagePreviewActivity extends Activity {
    public static final String IMAGES = "images", INDEX = "index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> images = getIntent().getStringArrayListExtra(IMAGES);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each picture is a plain ImageView, so unlike BigImageViewer's preview it cannot
                // be zoomed; a tap on it closes the preview.
                ImageView image = new ImageView(ImagePreviewActivity.this);
                image.setOnClickListener(v -> finish());
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(INDEX, 0));
        setContentView(pager);
    }
}
