/*
 * Shows two TrustOrderFragment pages, created with the arguments "1" and "2", in a ViewPager
 * linked to a material TabLayout. A header button opens TrustGoodsReleaseActivity with type "1".
 * init binds the views before loadTabs fills the title and fragment lists and wires up the pager.
 */
package com.yx.merchant.activity;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.fragment.TrustOrderFragment;

import common.util.ActivityNavigator;

import com.google.android.material.tabs.TabLayout;
import com.yx.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的托管货源
 */

public class TrustMyGoodsActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView titleView;
    /**
     * Index of the selected page, kept current by the pager listener; setupViewPager applies it,
     * and it is 0 on first setup.
     */
    private int currentPosition = 0;
    private List<String> titles = new ArrayList<String>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public int getLayoutID() {
        return R.layout.activity_trust_my_goods;
    }

    @Override
    public void init() {
        initViews();
        loadTabs();
    }

    private void initViews(){
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tabLayout = findViewById(R.id.goods_manage_tab_layout);
        viewPager = findViewById(R.id.goods_manage_view_page);
        titleView = findViewById(R.id.tv_head_title);
        titleView.setText("");
        findViewById(R.id.tv_trust_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("type","1");
                ActivityNavigator.startActivity(bundle,TrustGoodsReleaseActivity.class);
            }
        });
    }

    private void loadTabs() {
        titles.add("");
        titles.add("");
        // The adapter reads titles and fragments by the same index, so each title must be added in
        // the same order as its fragment.
        fragments.add(TrustOrderFragment.newInstance("1"));
        fragments.add(TrustOrderFragment.newInstance("2"));
        setupViewPager();
    }

    public void setupViewPager(){
        // setupWithViewPager runs before the adapter is set. TabLayout picks up the adapter when
        // it is attached, so the tabs still get their text from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        GoodsPagerAdapter pagerAdapter = new GoodsPagerAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(currentPosition);

    }

    /**
     * Holds the same list objects as the activity, so changes to those lists show up after
     * notifyDataSetChanged.
     */
    public class GoodsPagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<Fragment> fragments;
        public List<String> titles;

        public GoodsPagerAdapter(FragmentManager manager, ArrayList<Fragment> fragments, List<String> titles) {

            super(manager);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Returning POSITION_NONE makes the pager drop and rebuild every page on
         * notifyDataSetChanged instead of keeping the existing ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;

        }
    }

}
