/*
 * Shows a full-width popup with a four-column grid of type choices backed by the types list, and
 * reports picks through OnTypeChangeListener. Picking an item records its index and dismisses the
 * popup. Every dismissal, whether by a pick, the close button or dismiss(), reports the last
 * recorded index.
 */
package com.yx.merchant.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TypePopupAdapter;

import com.yx.merchant.R;
import com.yx.merchant.bean.TypePopupBean;

import java.util.ArrayList;
import java.util.List;

public class TypePopupWindow implements View.OnClickListener {
    public PopupWindow popupWindow;
    public Context context;
    public RecyclerView recyclerView;
    public View closeView;
    public OnTypeChangeListener listener;
    public TypePopupAdapter adapter;
    public List<TypePopupBean> types = new ArrayList<>();
    /**
     * Starts at 0 and changes only when an item is picked, so closing without a pick reports 0 or
     * the previous pick.
     */
    public int selectedIndex;

    public interface OnTypeChangeListener {
        public void onTypeSelected(int i) ;
        /**
         * didDismiss is passed as true on every call from this class.
         */
        public void onPopupDismissed(int selectedIndex, boolean didDismiss);

    }

    public TypePopupWindow(Context context) {
        this.context = context;
        initView();
    }

    public void dismiss() {
        // popupWindow is set in initView from the constructor, so this guard only matters if a
        // caller nulls the public field.
        if (null == popupWindow) {
            return;
        }
        this.popupWindow.dismiss();
    }

    public final void initView() {
        popupWindow = new PopupWindow();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.type_popup_window, null);
        recyclerView = view.findViewById(R.id.type_popup_window_recycler);

        closeView = view.findViewById(R.id.type_popup_window_close);

        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));
        popupWindow.setContentView(view);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置弹出窗口的宽度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高度
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // These repeat the settings above and the later calls win, leaving outside touch off and
        // focus on.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        // A fully transparent background drawable, so only the inflated layout shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);

        popupWindow.setBackgroundDrawable(dw);

        popupWindow.update();

        closeView.setOnClickListener(this);

        adapter = new TypePopupAdapter(this.context, types);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new TypePopupAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int index) {
                // Order on a pick: onTypeSelected gets the new index, then selectedIndex stores
                // it, then dismiss() makes onDismiss report that same index through
                // onPopupDismissed.
                if(null != listener){
                    listener.onTypeSelected(index);
                }
                selectedIndex = index;

                dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(null != listener){
                    listener.onPopupDismissed(selectedIndex, true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type_popup_window_close:
                if (null == popupWindow) {
                    return;
                }

                this.popupWindow.dismiss();

                break;
        }
    }
}
