/*
 * Hosts the merchant app's three main pages in a ViewPager driven by a custom bottom tab bar, and
 * asks the server at start whether a newer app version exists. init calls initViews first, which
 * fills the tab data and fragment lists. It then calls setupPager, which hands those lists to the
 * pager adapter and the tab bar, so the lists must be filled before it runs. The tab bar and the
 * pager each listen to the other to keep the selected index in step. The update check posts a
 * small JSON body and shows the update prompt only when the server's version number is higher than
 * the installed one.
 */
package com.yx.merchant.activity;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import app.merchant.core.update.UpdatePrompt;
import app.ui.fragment.ChatFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.PersonFragment;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppUtils;

import com.amap.api.navi.NaviSetting;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.IndexNavBean;
import com.yx.merchant.bean.UpdateBean;
import com.yx.merchant.wight.CustomizeTabLayout;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面
 * */
public class MainActivity extends BaseActivity {

    public ViewPager  viewPager;             // 主View 和 Fragment 切换
    public CustomizeTabLayout tabLayout;     // 首页底部Tab

    /**
     * Position i here must match position i in navBeans, because the adapter takes the page from
     * this list and the title from navBeans.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();       // Tab 的 Fragment 集合
    public ArrayList<IndexNavBean> navBeans = new ArrayList<>();        // Tab 的 标题，图标集合

    /**
     * titles, unselectedIcons and selectedIcons are read by the same index in initViews, so all
     * three need the same length; the loop there follows titles.length.
     */
    public String[] titles = {"工作台", "消息", "我的"};
    public  int[] unselectedIcons = {R.mipmap.icon_home_unselect, R.mipmap.icon_chat_unselect, R.mipmap.icon_person_unselect};
    public  int[] selectedIcons = {R.mipmap.icon_home_select, R.mipmap.icon_chat_select, R.mipmap.icon_person_select};

    /**
     * Opaque ARGB colors for the selected and unselected tab states, copied into each
     * IndexNavBean.
     */
    public  int selectedColor  = 0xffff9d15;
    public  int unselectedColor = 0xff333333;

    @Override
    public int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        AppUtils.setupStatusBar(this);
        // Order matters: setupPager reads viewPager, navBeans and fragments, which initViews sets
        // up.
        initViews();
        setupPager();
        checkUpdate();
    }

    /**
     * 检测更新
     * */
    public final void checkUpdate()  {
        //请求体json格式，可以传多个参数
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is the single field system=android, sent as JSON text.
            jsonObject.put("system", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //可以看到RequestBody中的参数是json格式的，上传参数的时候一定要加上这个。这个是上传json格式的关键
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // The no-network and failure callbacks are left empty, so in those cases no prompt appears
        // and nothing is reported.
        ApiClient.subscribe(ApiClient.getInstance().createApi().getUpdateInfo(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onNoNetwork() { }

            @Override
            public void onData(JsonObject data) {
                try {
                    // The Gson tree is turned back into text and reparsed with org.json so
                    // optString can be used; a missing field comes back as an empty string rather
                    // than null.
                    JSONObject object = new JSONObject(data.toString());
                    String code        = object.optString("code");
                    // If data holds a nested object, optString returns its JSON text, which Gson
                    // then maps to UpdateBean.
                    String jsonString = object.optString("data");
                    String message = object.optString("msg");

                    LogUtils.e(new Object[]{"message>>>>>>" + message});

                    // code is compared as a string; a numeric 200 in the reply also matches, since
                    // optString turns it into the text 200.
                    if(("200").equals(code)){
                        Gson gson = new Gson();
                        UpdateBean updateBean= gson.fromJson(jsonString,new TypeToken<UpdateBean>(){}.getType());

                        long versionCode = com.blankj.utilcode.util.AppUtils.getAppVersionCode();

                        // Example: installed version code 12 and a versionNumber of 13 shows the
                        // prompt; 13 against 13 does not.
                        if(versionCode < updateBean.getVersionNumber()){
                            UpdatePrompt.show(MainActivity.this,updateBean);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) { }
        });

    }

    /**
     * 绑定布局组件
     * */
    public final void initViews() {
        viewPager = findViewById(R.id.main_view_pager);
        tabLayout = findViewById(R.id.main_tab_layout);
        for (int i = 0; i < titles.length; i++) {
            navBeans.add(new IndexNavBean(titles[i], selectedColor, unselectedColor, selectedIcons[i], unselectedIcons[i]));
        }
        // Fragment order here is the tab order: index 0 is HomeFragment, 1 is ChatFragment and 2
        // is PersonFragment, matching the titles array.
        fragments.add(new HomeFragment());
        fragments.add(new ChatFragment());
        fragments.add(new PersonFragment());
    }

    public final void setupPager(){
        // 更新隐私
        NaviSetting.updatePrivacyShow(MainActivity.this, true, true);
        NaviSetting.updatePrivacyAgree(MainActivity.this, true);
        // 展示Fragment
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        bindListeners();
    }

    public final void bindListeners() {
        tabLayout.setTabDate(navBeans);
        // 页面联动
        tabLayout.setmListener(new CustomizeTabLayout.TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Passing false switches pages without the sliding animation when a tab is tapped.
                viewPager.setCurrentItem(position, false);
            }
            @Override
            public void onTabReselected(int position) { }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }
            @Override
            public void onPageSelected(int i) {
                // Swiping the pager moves the tab highlight, which is the other half of the
                // two-way link set up above.
                tabLayout.setCurrentTab(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) { }
        });
    }

    /**
     * A non-static inner class, so it reads the activity's fragments and navBeans lists directly;
     * getItem returns the instances built in initViews rather than creating new ones.
     */
    public class MainPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public MainPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return navBeans.get(position).getTitle();
        }
    }

}
