/*
 * Fetches the commodity class list once from initView and builds one tab per class, each tab's
 * page being a TrustLeaseFragment created with that class id. The titles and fragments lists are
 * filled together, so index i of one matches index i of the other, and they are handed to
 * TabPagerAdapter by reference. onPageSelected records the selected tab in currentPage, and
 * setupTabs reselects it whenever it builds the tabs. Network failures leave the tabs unchanged,
 * and non-200 codes only show the server message.
 */
package app.ui.fragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import app.net.ApiClient;
import app.net.ApiSubscriber;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.MallGoodsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 托管租赁商品大厅
 */
public class TrustMallFragment extends BaseFragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public int currentPage = 0;//记录当前位置

    public List<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trust_mall;
    }

    @Override
    public void initView() {
        tabLayout = rootView.findViewById(R.id.mall_tab_layout);
        viewPager = rootView.findViewById(R.id.mall_view_page);
        loadCategories();
    }

    public final void loadCategories() {
        // Called only from initView; the no-network and failure callbacks do nothing, so the tabs
        // stay empty until the fragment's view is built again.
        ApiClient.subscribe(ApiClient.getInstance().createApi().commodityClassList(), new ApiSubscriber<JsonObject>() {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("msg");
                    LogUtils.e("token>>>>>>" + message);
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String json = jsonObject.optString("data");
                        List<MallGoodsBean> beans = gson.fromJson(json, new TypeToken<List<MallGoodsBean>>() {
                        }.getType());

                        // An empty class list keeps the existing tabs. Clearing both lists before
                        // refilling keeps them the same length for the adapter.
                        if (beans.size() > 0) {
                            titles.clear();
                            fragments.clear();
                            for (int i = 0; i < beans.size(); i++) {
                                titles.add(beans.get(i).getCommodityClassName());
                                fragments.add(TrustLeaseFragment.newInstance(beans.get(i).getCommodityClassId()));
                            }
                            setupTabs();
                        }
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    //给tabLayout设置数据
    public void setupTabs() {
        // setupWithViewPager runs before the adapter is set, so the tabs are created from the
        // adapter's titles once it is attached, and the loop below finds them in place.
        tabLayout.setupWithViewPager(viewPager);
        // The child fragment manager nests the tab pages inside this fragment rather than its
        // activity.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //显示位置为currentPage的Fragment
        viewPager.setCurrentItem(currentPage);
        //关闭TabLayout长按显示的Toast
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.view.setLongClickable(false);
                // Tooltips exist only from API 26 on, so on older versions disabling the long
                // click is enough.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tab.view.setTooltipText(null);
                }
            }
        }
    }


    /**
     * Serves pages and titles straight from the lists it is given, so titles needs at least as
     * many entries as fragments.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<Fragment> fragments;
        public List<String> titles;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragments, List<String> mTitles) {
            super(fm);
            this.fragments = mFragments;
            this.titles = mTitles;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes ViewPager drop and rebuild every page whenever the adapter reports a data
            // change, instead of keeping the old fragment instances.
            return -2;//POSITION_NONE
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);//页卡标题
        }
    }
}
