/*
 * Shows a list of TypePopupBean entries as single-choice text chips in a RecyclerView. Each bind
 * colours a chip by its bean's select flag. A click first reports the position to the optional
 * listener. Then, if that entry was not already selected, it clears every entry's flag, selects
 * the clicked one and redraws the whole list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yx.merchant.R;
import com.yx.merchant.bean.TypePopupBean;

import java.util.List;

public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.TypePopupViewHolder> {
    public Context context;
    public OnTypeSelectedListener listener;
    public List<TypePopupBean> list;

    public interface OnTypeSelectedListener {
        void onTypeSelected(int i);
    }

    public static class TypePopupViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TypePopupViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.type_popup_text);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is read directly.
        return this.list.size();
    }

    public TypePopupAdapter(Context context, List<TypePopupBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(TypePopupViewHolder typePopupViewHolder, final int i) {
        TextView tvTypeText = typePopupViewHolder.textView;
        StringBuilder sb = new StringBuilder();
        // Appending to an empty builder turns getText() into its string form, so a null text is
        // shown as "null".
        sb.append("");
        sb.append(((TypePopupBean) this.list.get(i)).getText());
        tvTypeText.setText(sb.toString());
        if (((TypePopupBean) this.list.get(i)).isSelect()) {
            typePopupViewHolder.textView.setBackgroundResource(R.drawable.type_popup_select);
            typePopupViewHolder.textView.setTextColor(-1483006);
        } else {
            typePopupViewHolder.textView.setBackgroundResource(R.drawable.type_popup_unselect);
            typePopupViewHolder.textView.setTextColor(-6777450);
        }
        typePopupViewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the flags change, so while it runs the list still marks
                // the previous selection.
                if (TypePopupAdapter.this.listener != null) {
                    TypePopupAdapter.this.listener.onTypeSelected(i);
                }
                // Clicking the entry that is already selected leaves every flag as it is, so a
                // click never clears the selection.
                if (!((TypePopupBean) TypePopupAdapter.this.list.get(i)).isSelect()) {
                    for (TypePopupBean select : TypePopupAdapter.this.list) {
                        select.setSelect(false);
                    }
                    ((TypePopupBean) TypePopupAdapter.this.list.get(i)).setSelect(true);
                }
                // Rebinds every row, which also recolours the chip that lost its selection.
                TypePopupAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public TypePopupViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = this.context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.type_popup_layout, viewGroup, false);
        return new TypePopupViewHolder(inflate);
    }

    /**
     * May be called at any time; with no listener set, clicks only update the selection.
     */
    public void setListener(OnTypeSelectedListener onTypeSelectedListener) {
        this.listener = onTypeSelectedListener;
    }
}
