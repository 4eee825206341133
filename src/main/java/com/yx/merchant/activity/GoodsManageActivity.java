/*
 * Shows goods management as two swipeable tabs, each a GoodsManageFragment created with type "1"
 * or "2", plus a button that opens GoodsReleaseActivity. init must run initViews before initData,
 * because setupViewPager uses the tab layout and pager that initViews looks up. The page listener
 * records the selected tab in currentPosition, which setupViewPager applies as the starting page.
 */
package com.yx.merchant.activity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import common.util.ActivityNavigator;
import app.ui.fragment.GoodsManageFragment;

import com.google.android.material.tabs.TabLayout;
import com.yx.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsManageActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Index of the selected tab, kept in step by the page listener; starts at the first tab.
     */
    public int currentPosition = 0;
    public TextView titleView;
    /**
     * Parallel to fragments: titles.get(i) labels fragments.get(i).
     */
    public List<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.activity_goods_manage;
    }

    @Override
    public void init() {
        this.initViews();
        this.initData();
    }

    public final void initData() {
        this.titles.add("在售中");
        this.titles.add("商品库");
        // The argument picks which list each tab shows, and the order of these calls is the tab
        // order.
        this.fragments.add(GoodsManageFragment.newInstance("1"));
        this.fragments.add(GoodsManageFragment.newInstance("2"));
        this.setupViewPager();
    }

    public void setupViewPager() {
        // The tab layout is linked before the adapter is set; it picks up the adapter when the
        // adapter is attached just below and fills its tabs from getPageTitle.
        this.tabLayout.setupWithViewPager(this.viewPager);
        GoodsManageActivity.GoodsPagerAdapter adapter = new GoodsManageActivity.GoodsPagerAdapter(this.getSupportFragmentManager(), this.fragments, this.titles);
        this.viewPager.setAdapter(adapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                GoodsManageActivity.this.currentPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        this.viewPager.setCurrentItem(this.currentPosition);
    }


    public final void initViews() {
        this.findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        this.tabLayout = this.findViewById(R.id.goods_manage_tab_layout);
        this.viewPager = this.findViewById(R.id.goods_manage_view_page);
        this.titleView = this.findViewById(R.id.tv_head_title);
        titleView.setText("商品管理");
        findViewById(R.id.tv_goods_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                // Type "1" is passed to the release screen.
                bundle.putString("type","1");
                ActivityNavigator.startActivity(bundle,GoodsReleaseActivity.class);
            }
        });
    }

    public class GoodsPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<Fragment> fragments;
        public List<String> titles;

        /**
         * Holds the activity's own lists rather than copies, so the same fragment instances serve
         * every page request.
         */
        public GoodsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged rebuilds every page
            // instead of keeping the existing ones.
            return -2;
        }
    }
}
