/*
 * Shows three pages, built from TrustMallFragment, TrustOrderTabFragment and TrustGoodsFragment,
 * in a ViewPager under a custom tab bar. init must find the views and fill navBeans and fragments
 * in initData before setupViewPager attaches the adapter and the tab data. A tab tap moves the
 * pager and a page swipe moves the tab. Both paths also update the header title, so the two stay
 * in step.
 */
package com.yx.merchant.activity;

import androidx.fragment.app.FragmentPagerAdapter;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ui.fragment.TrustGoodsFragment;
import app.ui.fragment.TrustMallFragment;
import app.ui.fragment.TrustOrderTabFragment;

import com.yx.merchant.R;
import com.yx.merchant.bean.IndexNavBean;
import com.yx.merchant.wight.CustomizeTabLayout;

import java.util.ArrayList;

/**
 * 托管租首页
 */
public class TrustLeaseActivity extends BaseActivity{

    ViewPager viewPager;
    CustomizeTabLayout tabLayout;

    TextView titleView;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<IndexNavBean> navBeans = new ArrayList<IndexNavBean>();
    /**
     * initData reads titles, selectedIcons and unselectedIcons by the same index, looping over
     * titles. Both icon arrays must therefore have at least as many entries as titles, in tab
     * order.
     */
    private String [] titles = {"","",""};
    private int [] unselectedIcons = new int[]{
            R.mipmap.icon_trust_mall_unselect,
            R.mipmap.icon_trust_order_unselect,
            R.mipmap.icon_trust_goods_unselect
    };
    private int [] selectedIcons = new int[]{
            R.mipmap.icon_trust_mall_select,
            R.mipmap.icon_trust_order_select,
            R.mipmap.icon_trust_goods_select
    };
    /**
     * Opaque ARGB colours for the selected and unselected tab states, passed into every nav entry.
     */
    private int selectedColor = 0xffff9d15;
    private int unselectedColor = 0xff333333;

    @Override
    public int getLayoutID() {
        return R.layout.activity_trust_lease;
    }

    @Override
    public void init() {
        titleView = findViewById(R.id.tv_head_title);
        titleView.setText("");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        initData();
        setupViewPager();
    }

    private void setupViewPager() {
        //Set Navigation Adapter
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        setupTabLayout();
    }

    private void setupTabLayout() {
        // The tab bar is filled from navBeans, so initData must have run before this.
        tabLayout.setTabDate(navBeans);
        tabLayout.setmListener(new CustomizeTabLayout.TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                if(position == 0){
                    titleView.setText("");
                } else if(position == 1){
                    titleView.setText("");
                } else if(position == 2){
                    titleView.setText("");
                }
                // Passing false switches pages without the scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    titleView.setText("");
                } else if(position == 1){
                    titleView.setText("");
                } else if(position == 2){
                    titleView.setText("");
                }
                // Keeps the tab bar in step when the page changes by a swipe rather than a tap.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * init data
     */
    private void initData() {
        viewPager = findViewById(R.id.main_view_pager);
        tabLayout = findViewById(R.id.main_tab_layout);

        // One nav entry is built per title. The fragments below must be added in the same order,
        // so that tab i shows page i.
        for (int i = 0; i < titles.length; i++) {
            navBeans.add(new IndexNavBean(titles[i],selectedColor,
                    unselectedColor,selectedIcons[i],unselectedIcons[i]));
        }

        fragments.add(new TrustMallFragment());
        fragments.add(new TrustOrderTabFragment());
        fragments.add(new TrustGoodsFragment());
    }

    /**
     * Serves the fragments created in initData, with page titles taken from navBeans.
     * FragmentPagerAdapter keeps each page's fragment once it has been created.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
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
            return navBeans.get(position).getTitle();
        }
    }
}
