/*
 * Shows orders split over seven status tabs, each page an OrderIndexFragment created with its own
 * status argument. tabTitles and tabFragments are parallel lists, so a title and its page share an
 * index and both lists must grow together. The caller can pick the starting tab with the int extra
 * order.
 */
package com.yx.merchant.activity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ui.fragment.OrderIndexFragment;

import com.google.android.material.tabs.TabLayout;
import com.yx.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 * */
public class OrderActivity extends BaseActivity {

    public TabLayout  tabLayout;
    public ViewPager  viewPager;
    public TextView   titleView;
    public int currentIndex = 0;

    public List<String> tabTitles = new ArrayList<>();
    public ArrayList<Fragment> tabFragments = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.activity_order;
    }

    @Override
    public void init() {

        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        titleView = findViewById(R.id.tv_head_title);
        titleView.setText("订单管理");

        tabLayout         = findViewById(R.id.order_tab_layout);
        viewPager         = findViewById(R.id.order_view_page);

        tabTitles.add("待付款");
        tabTitles.add("待发货");
        tabTitles.add("待收货");
        tabTitles.add("待归还");
        tabTitles.add("租完即送");
        tabTitles.add("已完成");
        tabTitles.add("已取消");

        // The arguments are not in tab order: the fifth tab passes 7 and the sixth passes 6, so
        // each string must stay beside its matching title.
        tabFragments.add(OrderIndexFragment.newInstance("1"));
        tabFragments.add(OrderIndexFragment.newInstance("2"));
        tabFragments.add(OrderIndexFragment.newInstance("3"));
        tabFragments.add(OrderIndexFragment.newInstance("4"));
        tabFragments.add(OrderIndexFragment.newInstance("7"));
        tabFragments.add(OrderIndexFragment.newInstance("6"));
        tabFragments.add(OrderIndexFragment.newInstance("8"));

        setupTabs();

        // An extra of 4, for example, opens the fifth tab; ViewPager clamps values outside 0 to 6
        // to the nearest valid page.
        int tabIndex = getIntent().getIntExtra("order",0);
        viewPager.setCurrentItem(tabIndex);

    }

    public void setupTabs(){
        // Linking before the adapter is set still works, because the tabs are filled from
        // getPageTitle when the adapter is attached.
        tabLayout.setupWithViewPager(viewPager);
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager(),tabFragments,tabTitles);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageSelected(int i) {
                // Keeps currentIndex in step with the visible page whenever the selection changes.
                currentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });

        viewPager.setCurrentItem(currentIndex);
        // Long-press and the tooltip are turned off on each tab view, so holding a tab shows no
        // title popup; setTooltipText exists only from Android O, hence the version check.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.view.setLongClickable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tab.view.setTooltipText(null);
                }
            }
        }

    }

    public class OrderPagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<Fragment> fragments;
        public List < String >  titles;

        /**
         * Holds the activity's own lists rather than copies, so later changes to them show up here
         * once the pager is told to refresh.
         */
        public OrderPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles    = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        // Always report the item as changed so pages are recreated
        @Override
        public int getItemPosition(@NonNull Object object) {
            // -2 is the value of PagerAdapter.POSITION_NONE, which the pager checks only when
            // notifyDataSetChanged runs.
            return -2;
        }
    }

}
