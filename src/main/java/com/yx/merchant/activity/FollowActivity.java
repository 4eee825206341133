/*
 * Shows a two-tab pager of fans and follows for the user id passed in the "parameterId" extra, and
 * builds both fragments from that same id. init fills the parallel titles and fragments lists.
 * setupTabs links the TabLayout to a FollowPagerAdapter over those lists, and the "type" extra
 * then picks the starting tab.
 */
package com.yx.merchant.activity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ui.fragment.FansFragment;
import app.ui.fragment.FansFragment2;

import com.google.android.material.tabs.TabLayout;
import com.yx.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝关注
 */
public class FollowActivity extends BaseActivity {

    public TextView tvHeadTitle;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Index of the selected page, kept up to date by the page-change listener; it is still 0 when
     * setupTabs first selects it.
     */
    public int currentTab = 0;
    public List<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.activity_follow;
    }

    @Override
    public void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvHeadTitle = findViewById(R.id.tv_head_title);
        tvHeadTitle.setText("粉丝关注");
        tabLayout = findViewById(R.id.follow_tab_layout);
        viewPager = findViewById(R.id.follow_view_page);
        titles.add("粉丝");
        titles.add("关注");
        // The order in which fragments are added here must match titles, because the adapter pairs
        // them by index.
        FansFragment fans = FansFragment.newInstance(getIntent().getStringExtra("parameterId"));
        fragments.add(fans);
        FansFragment2 attentionFragment = FansFragment2.newInstance(getIntent().getStringExtra("parameterId"));
        fragments.add(attentionFragment);
        setupTabs();
        int cutTag = getIntent().getIntExtra("type",0); //默认选中粉丝
        // This runs after setupTabs, so the adapter exists. ViewPager clamps an out-of-range type
        // to the nearest valid page, 0 or 1.
        viewPager.setCurrentItem(cutTag);
    }

    public void setupTabs() {
        // Linking before the adapter is set still works, because TabLayout listens for the pager's
        // adapter change and builds its tabs when setAdapter runs below.
        tabLayout.setupWithViewPager(viewPager);
        FollowPagerAdapter adapter = new FollowPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(currentTab);

        //去除tab长按Toast
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View tabView = tab.view;
                tabView.setLongClickable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tabView.setTooltipText(null);
                }

            }
        }
    }

    public class FollowPagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<Fragment> fragments;
        public List<String> titles;

        /**
         * 创建ViewPageAdapter
         */
        public FollowPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
            super(fm);
            // The adapter keeps the activity's own lists rather than copies, so both lists must
            // stay the same size and in the same order.
            this.fragments = fragments;
            this.titles = titles;
        }

        /**
         * 必须实现的方法
         * 返回Fragment的总数
         */
        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * 必须实现的方法
         * 通过position返回对应的item
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * 返回TabLayout的tab标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            //POSITION_NONE：刷新时重建页面
            return -2;
        }

    }
}
