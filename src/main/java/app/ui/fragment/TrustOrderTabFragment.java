/*
 * Hosts two order lists in a tabbed ViewPager: the buy-order list from TrustBuyOrderFragment and a
 * second list from TrustOrderFragment2. initView fills the titles and fragments lists in matching
 * order. setupViewPager hands both lists to the inner pager adapter and restores the last selected
 * tab from currentTab.
 */
package app.ui.fragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yx.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class TrustOrderTabFragment extends BaseFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public int currentTab = 0;

    public List<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_trust_order;
    }

    @Override
    public void initView() {
        tabLayout = rootView.findViewById(R.id.trust_order_tab_layout);
        viewPager = rootView.findViewById(R.id.trust_order_view_page);
        // Both lists are cleared first so a repeated initView does not add pages twice; they must
        // keep the same length and order, because the adapter indexes both by position.
        titles.clear();
        fragments.clear();
        titles.add("买入订单");
        titles.add("卖出订单");
        fragments.add(TrustBuyOrderFragment.newInstance());
        fragments.add(TrustOrderFragment2.newInstance());
        setupViewPager();
    }

    public void setupViewPager() {
        // The tabs are linked before the adapter is set; TabLayout follows the pager's adapter
        // change and builds its tabs from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        TrustOrderPagerAdapter adapter = new TrustOrderPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Remembered so a later setupViewPager call reopens this tab.
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        viewPager.setCurrentItem(currentTab);
    }

    public class TrustOrderPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<Fragment> fragments;
        public List<String> titles;

        public TrustOrderPagerAdapter(FragmentManager fm, ArrayList fragments, List<String> titles) {
            super(fm);
            // Keeps references to the caller's lists rather than copies.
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

        // Always recreate pages when the data set changes
        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE.
            return -2;
        }
    }
}
