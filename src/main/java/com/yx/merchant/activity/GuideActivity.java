/*
 * Shows a full-screen introduction of image pages in a ViewPager, with one GuideView for each
 * entry in guideImages. Every page but the last is built with setShow(true), and the last with
 * setShow(false). The activity is its own page listener and hides the indicator row while the last
 * page is selected, showing it on any other page.
 */
package com.yx.merchant.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.adapter.GuidePagerAdapter;

import com.yx.merchant.R;
import com.yx.merchant.wight.GuideView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Page order follows this array; adding an entry adds a page, and the last entry becomes the
     * final page.
     */
    public static final int[] guideImages = new int[]{R.mipmap.guide_01, R.mipmap.guide_02, R.mipmap.guide_03};

    public ViewPager viewPager;
    public GuidePagerAdapter guideAdapter;
    public List<View> guideViews;
    public LinearLayout indicatorLayout;
    public List<ImageView> indicators = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.activity_guide_list;
    }

    @Override
    public void init() {
        initViews();
    }

    public void initViews() {
        // The full-screen flag hides the status bar while the guide is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.guideViews = new ArrayList<>();
        this.indicatorLayout = findViewById(R.id.linear_view);

        this.viewPager = findViewById(R.id.viewpager);
        // -1 is MATCH_PARENT for both width and height, so each page fills the pager.
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(-1, -1);

        for (int i = 0; i < guideImages.length; i++) {
            GuideView guideView = new GuideView(this);
            // Each page view gets its index as its id.
            guideView.setId(i);
            guideView.setDrawables(guideImages[i]);

            // Only the last page gets setShow(false), e.g. with three images the page at index 2.
            if (i == guideImages.length - 1)
                guideView.setShow(false);
            else guideView.setShow(true);

            guideView.setLayoutParams(mParam);
            this.guideViews.add(guideView);
        }

        if (indicators.size() > 0) indicators.get(0).setSelected(true);
        indicatorLayout.setVisibility(View.VISIBLE);

        guideAdapter = new GuidePagerAdapter(guideViews, this);
        this.viewPager.setAdapter(guideAdapter);
        this.viewPager.setOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Comparing against guideViews.size() - 1 keeps this in step with the length of
        // guideImages.
        if (position == guideViews.size() - 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else indicatorLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {

    }
}
