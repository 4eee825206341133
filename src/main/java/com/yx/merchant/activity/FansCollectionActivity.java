/*
 * Shows a two-tab screen of product collections and shop collections. init fills the titles and
 * the fragments in the same order, then setupViewPager links the tab bar to the pager and installs
 * an adapter built on those same two lists, so tab i shows titles.get(i) above fragments.get(i).
 * currentIndex records the selected page.
 */
package com.yx.merchant.activity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ui.fragment.CollectFragment;
import app.ui.fragment.CollectFragment2;

import com.google.android.material.tabs.TabLayout;
import com.yx.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class FansCollectionActivity extends BaseActivity {

    public TextView titleView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public List<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Updated when a page is selected. At startup it is 0, so setCurrentItem opens the first tab.
     */
    public int currentIndex = 0;

    @Override
    public void init() {
        titleView = findViewById(R.id.tv_head_title);
        titleView.setText("粉丝收藏");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        viewPager = findViewById(R.id.collect_view_page);
        tabLayout = findViewById(R.id.collect_tab_layout);
        titles.add("商品收藏");
        titles.add("店铺收藏");
        // The fragment order must match the title order, or tabs would show the wrong labels.
        fragments.add(CollectFragment.newInstance());
        fragments.add(CollectFragment2.newInstance());
        setupViewPager();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_fans_collect;
    }

    public void setupViewPager() {
        // The tab bar is linked before the adapter exists. TabLayout listens for the pager's
        // adapter being set and builds its tabs from getPageTitle at that point.
        tabLayout.setupWithViewPager(viewPager);
        CollectionPagerAdapter adapter = new CollectionPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(currentIndex);
    }


    public class CollectionPagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<Fragment> fragmentList;
        public List<String> titleList;

        /**
         * The lists are stored by reference, so they are the same lists the activity filled.
         */
        public CollectionPagerAdapter(FragmentManager fragmentManager, ArrayList fragments, List<String> list) {
            super(fragmentManager);
            this.fragmentList = fragments;
            this.titleList = list;
        }

        @Override
        public int getCount() {
            // The count comes from the fragment list, so titleList needs at least as many entries,
            // or getPageTitle would index past its end.
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt instance. The state pager adapter calls this only when it needs
            // to create the page at that position.
            return fragmentList.get(i);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return titleList.get(i);
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE: pages are recreated on every data change
            return -2;
        }


    }


}
