/*
 * Edits a list of compensation rows, each a MeasureBean with a goods name and a money value, and
 * returns the list to the caller. Each row's two inputs write straight into its bean through text
 * watchers, so the adapter's data reflects what is on screen when confirm is pressed. The header
 * action adds a blank row, and every row except the first can be removed. Confirm checks that no
 * row has an empty field before it sets the result and closes the screen.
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
import com.yx.merchant.bean.MeasureBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 赔偿标准细则
 * */
public class MeasureIndemnityActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;
    public TextView addButton;
    public RecyclerView recyclerView;
    public MeasureAdapter adapter;
    public List<MeasureBean> measures = new ArrayList<>();

    @Override
    public  int getLayoutID() {
        // Uses the activity_combo_rent layout; its rv_combo_rent list shows the rows.
        return R.layout.activity_combo_rent;
    }

    public ArrayList<MeasureBean> createDefaultMeasures(){
        ArrayList<MeasureBean> measureBeans = new ArrayList<>();
        // The loop runs once, so the screen starts with one blank row, which becomes the fixed
        // first row.
        for (int i = 0; i < 1; i++) {
            measureBeans.add(new MeasureBean());
        }
        return  measureBeans;
    }

    @Override
    public void init() {

        titleView    = findViewById(R.id.tv_head_title);
        addButton = findViewById(R.id.tv_head_end);
        titleView.setText("赔偿标准细则");
        addButton.setText("添加");
        addButton.setTextColor(Color.parseColor("#FF9D15"));

        recyclerView = findViewById(R.id.rv_combo_rent);
        adapter = new MeasureAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.addData(createDefaultMeasures());
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_head_end).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_confirm:
                    measures  = adapter.getData();
                    // Validation stops at the first row with an empty name or empty money: a toast
                    // is shown and the method returns, so no result is set and the screen stays
                    // open.
                    for (int i = 0; i < measures.size(); i++) {
                        if(TextUtils.isEmpty(measures.get(i).getGoods_name()) || TextUtils.isEmpty(measures.get(i).getGoods_money())){
                            ToastUtils.showShort("请选择名称或填写价格");
                            return;
                        }
                    }
                    Intent intent = new Intent();
                    // The whole list goes into one Serializable extra under measureBean, so the
                    // caller reads it back as a list.
                    intent.putExtra("measureBean", (Serializable) measures);
                    setResult(3,intent);
                    finish();
                    ToastUtils.showShort(measures.get(0).getGoods_name()+measures.get(0).getGoods_money());
                    break;
                case R.id.tv_head_end:
                    // Appends a blank row at the end; it gets a close icon because its position is
                    // above 0.
                    adapter.addData(new MeasureBean());
                    break;

        }
    }

    public class  MeasureAdapter extends BaseQuickAdapter<MeasureBean,BaseViewHolder> {

        public MeasureAdapter(Context context) {
            super(R.layout.item_measure);
        }

        @Override
        public void convert(final BaseViewHolder holder,  MeasureBean measure) {
            final EditText goodsNameInput = holder.getView(R.id.et_measure_goods_name);
            final EditText moneyInput = holder.getView(R.id.et_measure_goods_money);

            // Recycled row views still carry the watchers from the bean they showed before.
            // Removing them first keeps the setText calls below from writing into that old bean,
            // and stops watchers piling up on one field.
            Object oldNameWatcher = goodsNameInput.getTag(R.id.et_measure_goods_name);
            if (oldNameWatcher instanceof TextWatcher) {
                goodsNameInput.removeTextChangedListener((TextWatcher) oldNameWatcher);
            }
            Object oldMoneyWatcher = moneyInput.getTag(R.id.et_measure_goods_money);
            if (oldMoneyWatcher instanceof TextWatcher) {
                moneyInput.removeTextChangedListener((TextWatcher) oldMoneyWatcher);
            }
            // The text is set while no watcher is attached, so binding itself never changes the
            // bean.
            goodsNameInput.setText(measure.getGoods_name());
            moneyInput.setText(measure.getGoods_money());

            TextWatcher nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void afterTextChanged(Editable editable) {
                    String userName = goodsNameInput.getText().toString();
                    // Empty text is stored as well, so clearing the field clears the name in the
                    // bean.
                    measure.setGoods_name(userName);
                }
            };
            goodsNameInput.addTextChangedListener(nameWatcher);
            // The watcher is kept in the view's tag, keyed by the field's id, so the next bind of
            // this view can find and remove it.
            goodsNameInput.setTag(R.id.et_measure_goods_name, nameWatcher);


            TextWatcher moneyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void afterTextChanged(Editable editable) {
                    String useMobile = moneyInput.getText().toString();
                    // This follows the same rule as the name: empty text clears the money
                    // value.
                    measure.setGoods_money(useMobile);
                }
            };
            moneyInput.addTextChangedListener(moneyWatcher);
            moneyInput.setTag(R.id.et_measure_goods_money, moneyWatcher);

            // Visibility is set both ways on every bind, because a recycled view may arrive with
            // the icon hidden from an earlier first-row bind.
            if( holder.getAdapterPosition() == 0){
                holder.getView(R.id.iv_combo_close).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.iv_combo_close).setVisibility(View.VISIBLE);
            }

            // 移除
            holder.getView(R.id.iv_combo_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, so rows removed since
                    // binding do not make it point at the wrong row. For example, after row 1 of
                    // three is removed, the old row 2 reports 1 and removes itself.
                    if( holder.getAdapterPosition() == 0){
                        Snackbar.make(v,"此条目不能删除",Snackbar.LENGTH_SHORT).show();
                    }else {
                        remove(holder.getAdapterPosition());
                    }
                }
            });
        }

    }


}
