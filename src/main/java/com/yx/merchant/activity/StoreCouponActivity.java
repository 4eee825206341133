/*
 * Shows the store's coupons in three tabs, each a CouponFragment created with "0", "1" or "2", and
 * opens AddCouponActivity from the add button. setupTabs binds the TabLayout to the ViewPager and
 * installs an adapter over the activity's fragment and title lists. A page listener keeps
 * currentPage in step with the page shown.
 */
package com.yx.merchant.activity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.fragment.CouponFragment;

import common.util.ActivityNavigator;

import com.google.android.material.tabs.TabLayout;
import com.yx.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class StoreCouponActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public List<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public int currentPage = 0;

    @Override
    public int getLayoutID() {
        return R.layout.activity_store_coupon;
    }

    @Override
    public void init() {
        titleView = findViewById(R.id.tv_head_title);
        titleView.setText("");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add_coupon).setOnClickListener(this);
        viewPager = findViewById(R.id.coupon_view_page);
        tabLayout = findViewById(R.id.coupon_tab_layout);
        // One title per fragment, in the same order. getPageTitle looks up titles by fragment
        // position, so both lists must stay the same length.
        titles.add("");
        titles.add("");
        titles.add("");
        fragments.add(CouponFragment.newInstance("0"));
        fragments.add(CouponFragment.newInstance("1"));
        fragments.add(CouponFragment.newInstance("2"));
        setupTabs();
    }

    public void setupTabs() {
        // Binding before setAdapter works because TabLayout watches the pager for adapter changes
        // and builds its tabs from the adapter's titles once the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        CouponPagerAdapter adapter = new CouponPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // currentPage is still 0 on first setup, so the first tab opens; after that,
        // onPageSelected updates it.
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_coupon:
                ActivityNavigator.startActivity(AddCouponActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Pages come from the activity's own lists rather than copies, so changes to those lists
     * appear after notifyDataSetChanged.
     */
    public class CouponPagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<Fragment> fragments;
        public List<String> titles;

        public CouponPagerAdapter(FragmentManager fm, ArrayList fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed on notifyDataSetChanged, so the pager rebuilds all
            // fragments instead of keeping them.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
