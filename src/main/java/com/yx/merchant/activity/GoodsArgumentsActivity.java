/*
 * Edits a list of name/value parameter rows for a goods item and returns the list to the caller.
 * init loads the "parametersBeans" extra into ArgumentsAdapter, or a single blank row when the
 * extra is missing or empty. Each row's text watchers write edits straight into that row's bean.
 * The header button appends a blank row. Confirm checks every row and, only if all are filled,
 * returns the adapter's list with result code 3.
 */
package com.yx.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.yx.merchant.R;
import com.yx.merchant.bean.GoodsDetailsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主要参数
 */

public class GoodsArgumentsActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public TextView headTitle, addArguments;
    public ArgumentsAdapter adapter;
    public List<GoodsDetailsBean.CommodityParametersBean> parametersBeans = new ArrayList<>();

    /**
     * Builds the default list for a new screen; the loop runs once, giving exactly one blank bean.
     */
    public ArrayList<GoodsDetailsBean.CommodityParametersBean> parametersBeans() {
        ArrayList<GoodsDetailsBean.CommodityParametersBean> commodityParametersBeans = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            commodityParametersBeans.add(new GoodsDetailsBean.CommodityParametersBean());
        }
        return commodityParametersBeans;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_combo_rent;
    }

    @Override
    public void init() {
        headTitle = findViewById(R.id.tv_head_title);
        addArguments = findViewById(R.id.tv_head_end);
        headTitle.setText("主要参数");
        addArguments.setText("添加");
        addArguments.setTextColor(Color.parseColor("#FF9D15"));
        recyclerView = findViewById(R.id.rv_combo_rent);
        // The extra may be absent, which leaves parametersBeans null; the check below covers both
        // null and empty.
        parametersBeans = (List<GoodsDetailsBean.CommodityParametersBean>) getIntent().getSerializableExtra("parametersBeans");
        adapter = new ArgumentsAdapter(GoodsArgumentsActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        if (parametersBeans != null && parametersBeans.size() > 0) {
            adapter.setNewData(parametersBeans);
        } else {
            adapter.addData(parametersBeans());
        }
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_head_end).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    //参数列表适配器
    public class ArgumentsAdapter extends BaseQuickAdapter<GoodsDetailsBean.CommodityParametersBean,
            BaseViewHolder> {

        public ArgumentsAdapter(Context context) {
            super(R.layout.item_arguments);
        }

        @Override
        public void convert(BaseViewHolder holder, GoodsDetailsBean.CommodityParametersBean bean) {
            EditText etArgumentsName = holder.getView(R.id.et_arguments_name);
            EditText etArgumentsData = holder.getView(R.id.et_arguments_data);
            // A recycled row still carries the watcher of the bean it showed before. Removing that
            // watcher first stops the setText calls below from writing this row's text into the
            // other bean.
            if (etArgumentsName.getTag() instanceof TextWatcher) {
                etArgumentsName.removeTextChangedListener((TextWatcher) etArgumentsName.getTag());
            }
            if (etArgumentsData.getTag() instanceof TextWatcher) {
                etArgumentsData.removeTextChangedListener((TextWatcher) etArgumentsData.getTag());
            }
            // The text is set while no watcher is attached, so binding does not write back into
            // the bean.
            etArgumentsName.setText(bean.getParameterName());
            etArgumentsData.setText(bean.getParameterContent());
            TextWatcher nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String name = etArgumentsName.getText().toString();
                    // An empty field is written back too, so clearing a field clears its value in
                    // the bean.
                    bean.setParameterName(name);

                }
            };
            etArgumentsName.addTextChangedListener(nameWatcher);
            // The watcher is kept in the view's tag so that the next bind of this view can find
            // and remove it.
            etArgumentsName.setTag(nameWatcher);
            TextWatcher dataWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String data = etArgumentsData.getText().toString();
                    bean.setParameterContent(data);
                }
            };
            etArgumentsData.addTextChangedListener(dataWatcher);
            etArgumentsData.setTag(dataWatcher);
            // The first row cannot be removed: its close button is hidden, and the click check
            // below also rejects position 0, so at least one row always remains.
            if (holder.getAdapterPosition() == 0) {
                holder.getView(R.id.iv_combo_close).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.iv_combo_close).setVisibility(View.VISIBLE);
            }
            holder.getView(R.id.iv_combo_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so rows shifted by
                    // earlier removals still remove the right item.
                    if (holder.getAdapterPosition() == 0) {
                        Snackbar.make(v, "此条目不能删除", Snackbar.LENGTH_SHORT).show();
                    } else {
                        remove(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_head_end:
                // Appends an empty bean. The new row binds with a visible close button, since its
                // position is above 0.
                adapter.addData(new GoodsDetailsBean.CommodityParametersBean());
                break;
            case R.id.tv_confirm:
                // Edits are already in the beans through the watchers, so the adapter's data is
                // the result. Any row with a null or empty name or value stops the save with a
                // prompt.
                parametersBeans = adapter.getData();
                for (GoodsDetailsBean.CommodityParametersBean cpb: parametersBeans){
                    if (TextUtils.isEmpty(cpb.getParameterName())
                        ||TextUtils.isEmpty(cpb.getParameterContent())){
                        ToastUtils.showShort("请选择名称或填写数据");
                        return;
                    }
                }
                Intent intent = new Intent();
                // The cast requires the adapter's list to be Serializable. The list goes back
                // under the same "parametersBeans" key that was used for input.
                intent.putExtra("parametersBeans", (Serializable) parametersBeans);
                setResult(3, intent);
                finish();
                break;
        }
    }
}
