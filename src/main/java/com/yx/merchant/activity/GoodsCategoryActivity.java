/*
 * Lets the user pick a goods category from a three-level tree fetched from the server, either by
 * drilling down or by searching third-level names. loadCategories fills classOneList with the tree
 * and flattens each third-level entry into allSubordList. The first-level adapter nests a
 * second-level list in each row, and tapping a second-level entry either swaps the main list to
 * its third-level children or, for a leaf, completes the pick. categoryPath builds up the chosen
 * names, joined by ">", across these taps and is shared by all adapters. When started with the
 * atyType extra set to true, a completed pick returns the path and id to the caller and closes the
 * screen.
 */
package com.yx.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.LogUtils;
import app.net.ApiClient;
import app.net.ApiSubscriber;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.ClassOneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GoodsCategoryActivity extends BaseActivity {

    public EditText searchEditText;
    public RadioButton level1Button;
    public RadioButton level2Button;
    public RadioGroup categoryRadioGroup;
    public RecyclerView categoryRecyclerView;
    public GoodsCategoryAdapter categoryAdapter;
    /**
     * Top-level tree as parsed from the server; loadCategories replaces it wholesale, so the
     * listeners read the field each time instead of keeping the list.
     */
    public List<ClassOneBean> classOneList = new ArrayList<>();
    /**
     * Names picked so far joined by ">", e.g. "A>B" after tapping second-level B under first-level
     * A; null after a search, so a pick from the results records only the leaf name.
     */
    public String categoryPath;
    public String categoryId;
    /**
     * Every third-level entry across the whole tree, collected once the tree loads; the search box
     * filters this list.
     */
    public List<ClassOneBean.SubordListBeanX.SubordListBean> allSubordList = new ArrayList<>();
    /**
     * Reused holder for matches of the current search text; cleared on each text change before it
     * is refilled.
     */
    public List<ClassOneBean.SubordListBeanX.SubordListBean> searchResultList = new ArrayList<>();
    public TextView titleView;
    /**
     * True when the caller passed atyType as true, meaning a finished pick is handed back with
     * setResult and the screen closes.
     */
    public boolean fromResultMode;

    @Override
    public int getLayoutID() {
        return R.layout.activity_goods_category;
    }

    @Override
    public void init() {
        searchEditText = findViewById(R.id.et_goods_category_search);
        titleView = findViewById(R.id.tv_head_title);
        level1Button = findViewById(R.id.rb_goods_category_level1);
        level2Button = findViewById(R.id.rb_goods_category_level2);
        categoryRadioGroup = findViewById(R.id.rg_goods_category);
        categoryRecyclerView = findViewById(R.id.rv_goods_category);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        titleView.setText("发布商品");
        // A missing extra defaults to false.
        fromResultMode = getIntent().getBooleanExtra("atyType", false);
        // The second tab is shown only while a third-level list (drill-down or search results) is
        // on screen.
        level2Button.setVisibility(View.GONE);

        categoryAdapter = new GoodsCategoryAdapter(this);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The request is asynchronous; the list stays empty until onData succeeds.
        loadCategories();
        //选择一级分类还是二级分类
        categoryRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the first-level tab is handled; checking level2Button from code lands here
                // with the other id and does nothing. Going back to level one re-shows the full
                // tree and hides the second tab.
                if (checkedId == R.id.rb_goods_category_level1) {
                    // The guard keeps the adapter from being attached before the tree has loaded.
                    if (classOneList.size() > 0) {
                        categoryRecyclerView.setAdapter(categoryAdapter);
                        categoryAdapter.setNewData(classOneList);
                    }
                    level2Button.setVisibility(View.GONE);

                }
            }

        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = searchEditText.getText().toString();
                // A fresh third-level adapter on each text change; its rows finish a pick the same
                // way as a drill-down.
                GoodsCategoryChild2Adapter eChildAdapter = new GoodsCategoryChild2Adapter();
                if (!TextUtils.isEmpty(key)) {
                    searchResultList.clear();
                    // Clearing the path makes a pick from the results record only the leaf name,
                    // not names left over from a drill-down.
                    categoryPath = null;
                    for (int i = 0; i < allSubordList.size(); i++) {
                        // Plain case-sensitive substring match, e.g. key "ab" matches "cab" but
                        // not "AB".
                        if (allSubordList.get(i).getName().contains(key)) {
                            searchResultList.add(allSubordList.get(i));
                        }
                    }

                    // Checking the second tab shows that results, not the tree, are on screen.
                    level2Button.setVisibility(View.VISIBLE);
                    level2Button.setChecked(true);
                    categoryRecyclerView.setAdapter(eChildAdapter);
                    eChildAdapter.setNewData(searchResultList);
                } else {
                    // Empty text restores the full first-level tree and hides the second tab.
                    searchResultList.clear();
                    eChildAdapter.setNewData(searchResultList);
                    level2Button.setVisibility(View.GONE);
                    categoryRecyclerView.setAdapter(categoryAdapter);
                    categoryAdapter.setNewData(classOneList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //loading category data
    public final void loadCategories() {
        // No request parameters are sent.
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.subscribe(ApiClient.getInstance().createApi().getCategoryList(params), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject value) {
                try {
                    // Re-parses the Gson tree with org.json so fields can be read with optString,
                    // which returns an empty string instead of throwing when a key is absent.
                    JSONObject jsonObject = new JSONObject(value.toString());
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    LogUtils.log(new Object[]{"token>>>>>>" + msg});
                    // Only code "200" counts as success; any other code shows the server's msg as
                    // a toast.
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // data is read as JSON text holding the array of first-level categories
                        // and decoded through a TypeToken, because the target is a generic list
                        // type.
                        classOneList = gson.fromJson(jsonObject.optString("data"), new TypeToken<List<ClassOneBean>>() {
                        }.getType());
                        if (classOneList.size() > 0) {
                            categoryRecyclerView.setAdapter(categoryAdapter);
                            categoryAdapter.setNewData(classOneList);
                        }
                        // Walks the first level, then the second, adding each second-level entry's
                        // children; allSubordList is appended to here, not reset.
                        for (int i = 0; i < classOneList.size(); i++) {
                            for (int j = 0; j < classOneList.get(i).getSubordList().size(); j++) {
                                ClassOneBean.SubordListBeanX subord = classOneList.get(i).getSubordList().get(j);
                                // second-level entries without children have no list
                                if (subord.getSubordList() != null) {
                                    allSubordList.addAll(subord.getSubordList());
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }

                } catch (Exception e) {
                    // Any parse error is only printed; the screen keeps whatever state was set
                    // before the throw.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errorMsg) {
            }

            @Override
            public void onNoNetwork() {
            }
        });
    }

    //一级分类
    public class GoodsCategoryAdapter extends BaseQuickAdapter<ClassOneBean, BaseViewHolder> {
        public Context context;

        /**
         * Renders first-level rows, and each row embeds its own list of second-level entries. The
         * context is kept only to build the nested layout manager.
         */
        public GoodsCategoryAdapter(Context context) {
            super(R.layout.item_goods_category);
            this.context = context;
        }

        @Override
        public void convert(BaseViewHolder helper, ClassOneBean item) {
            helper.setText(R.id.tv_goods_category_name, item.getName());
            // Each bind creates a new layout manager and child adapter for the nested list,
            // because rows are recycled across items.
            RecyclerView childRecyclerView = helper.getView(R.id.rv_goods_category_child);
            childRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            GoodsCategoryChildAdapter childAdapter = new GoodsCategoryChildAdapter();
            childRecyclerView.setAdapter(childAdapter);
            childAdapter.setNewData(item.getSubordList());
            //一级分类每一项的点击事件
            helper.getView(R.id.tv_goods_category_name).setOnClickListener(v -> {
                // Tapping the first-level name toggles its nested list and starts the path at that
                // name.
                if (childRecyclerView.getVisibility() == View.VISIBLE) {
                    childRecyclerView.setVisibility(View.GONE);
                } else childRecyclerView.setVisibility(View.VISIBLE);

                categoryPath = item.getName();
            });
            //二级分类每一项的点击事件
            childAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // An entry with a non-empty child list is a branch, and the main list switches
                    // to its third-level children. A null or empty list makes it a leaf, and the
                    // pick finishes here.
                    if (childAdapter.getData().get(position).getSubordList() != null && childAdapter.getData().get(position).getSubordList().size() > 0) {
                        level2Button.setVisibility(View.VISIBLE);
                        level2Button.setChecked(true);
                        GoodsCategoryChild2Adapter allChildAdapter = new GoodsCategoryChild2Adapter();
                        categoryRecyclerView.setAdapter(allChildAdapter);
                        allChildAdapter.setNewData(childAdapter.getData().get(position).getSubordList());

                        // e.g. first-level A and second-level B give "A>B"; a third-level tap then
                        // extends it.
                        categoryPath = item.getName() + ">" + childAdapter.getData().get(position).getName();
                    } else {
                        Bundle bundle = new Bundle();
                        categoryPath = item.getName() + ">" + childAdapter.getData().get(position).getName();
                        // The id is sent as a string.
                        categoryId = String.valueOf(childAdapter.getData().get(position).getId());
                        // Result code 2 carries categoryName and categoryId back to the starting
                        // activity.
                        if (fromResultMode) {
                            Intent intent = new Intent();
                            intent.putExtra("categoryName", categoryPath);
                            intent.putExtra("categoryId", categoryId);
                            setResult(2, intent);
                            finish();
                        } else {
                            bundle.putString("categoryName", categoryPath);
                            bundle.putString("categoryId", categoryId);
                        }
                    }
                }
            });
        }

        //二级分类
        public class GoodsCategoryChildAdapter extends BaseQuickAdapter<ClassOneBean.SubordListBeanX, BaseViewHolder> {
            /**
             * Second-level rows reuse the shared item layout; the nested list inside it is left
             * without an adapter.
             */
            public GoodsCategoryChildAdapter() {
                super(R.layout.item_goods_category);
            }

            @Override
            public void convert(BaseViewHolder helper, ClassOneBean.SubordListBeanX item) {
                TextView categoryNameView = helper.getView(R.id.tv_goods_category_name);
                helper.setText(R.id.tv_goods_category_name, item.getName());
                // A fixed background and white text set second-level rows apart from first-level
                // ones.
                helper.getView(R.id.tv_goods_category_name).setBackgroundColor(Color.parseColor("#FF9d15"));
                categoryNameView.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    //全部二级分类
    public class GoodsCategoryChild2Adapter extends BaseQuickAdapter<ClassOneBean.SubordListBeanX.SubordListBean, BaseViewHolder> {
        /**
         * Renders third-level entries, both from a drill-down and from search results; tapping a
         * row finishes the pick.
         */
        public GoodsCategoryChild2Adapter() {
            super(R.layout.item_goods_category);
        }

        @Override
        public void convert(BaseViewHolder helper, ClassOneBean.SubordListBeanX.SubordListBean item) {
            helper.setText(R.id.tv_goods_category_name, item.getName());
            //二级分类每一项的点击事件
            helper.getView(R.id.tv_goods_category_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Worked case: path "A>B" and leaf C give "A>B>C"; after a search the path is
                    // just "C".
                    Bundle bundle = new Bundle();
                    // Picked from search, the path is only the leaf name; otherwise the leaf is
                    // appended to the path built so far.
                    if (TextUtils.isEmpty(categoryPath))
                        categoryPath = item.getName();
                    else
                        categoryPath = categoryPath + ">" + item.getName();

                    categoryId = String.valueOf(item.getId());
                    // Same hand-back as a second-level leaf: result code 2 with name and id, then
                    // finish.
                    if (fromResultMode) {
                        Intent intent = new Intent();
                        intent.putExtra("categoryName", categoryPath);
                        intent.putExtra("categoryId", categoryId);
                        setResult(2, intent);
                        finish();
                    } else {
                        bundle.putString("categoryName", categoryPath);
                        bundle.putString("categoryId", categoryId);
                    }
                }
            });
        }
    }
}
