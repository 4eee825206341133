/*
 * Hosts two TrustGoodsFragment2 pages, created with arguments 1 and 2, in a ViewPager linked to a
 * TabLayout. initView rebuilds the title and fragment lists, then setupViewPager attaches the
 * inner adapter and restores the last selected tab. A page listener keeps that tab index in
 * selectedTab, so a rebuilt view reopens the same page.
 */
package app.ui.fragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yx.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class TrustGoodsFragment extends BaseFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public int selectedTab=0;
    public List<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trust_goods;
    }

    @Override
    public void initView() {
        tabLayout=rootView.findViewById(R.id.trust_goods_tab_layout);
        viewPager=rootView.findViewById(R.id.trust_goods_view_page);
        // Both lists are cleared first, so a repeated initView does not double the tabs.
        titles.clear();
        fragments.clear();
        titles.add("我的委托商品");
        titles.add("");
        fragments.add(TrustGoodsFragment2.newInstance(1));
        fragments.add(TrustGoodsFragment2.newInstance(2));
        setupViewPager();
    }

    public void setupViewPager() {
        // Linked before the adapter is set; the TabLayout picks up the adapter and its titles once
        // it is attached.
        tabLayout.setupWithViewPager(viewPager);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        TrustGoodsPagerAdapter pagerAdapter = new TrustGoodsPagerAdapter(getChildFragmentManager(), fragments,titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                selectedTab = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Restores the tab recorded by onPageSelected, which is 0 on first creation.
        viewPager.setCurrentItem(selectedTab);
    }

    /**
     * The adapter keeps the very list objects of the outer fragment, so clearing them there
     * empties the adapter too.
     */
    public class TrustGoodsPagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<Fragment> fragments;
        public List<String> titles;

        public TrustGoodsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        // page count
        @Override
        public int getCount() {
            return fragments.size();
        }

        // page fragment
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        // page title
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        // item position: always recreate pages
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged drop and recreate the page fragments
            // instead of keeping them.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
