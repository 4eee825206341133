// Stand-in for AndroidPicker 4.1 (not served by the registry): a bottom dialog with cancel, title and confirm above the picker body built by the subclass.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ModalDialog extends Dialog {
    protected final Activity activity;
    private final TextView titleView;

    public ModalDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        titleView = new TextView(activity);
        titleView.setId(android.R.id.title);
        titleView.setGravity(Gravity.CENTER);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** The cancel button is android.R.id.button2 and the confirm button android.R.id.button1. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(button("取消", android.R.id.button2, v -> dismiss()));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(button("确定", android.R.id.button1, v -> {
            dismiss();
            onOk();
        }));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(createBodyView());
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private TextView button(String text, int id, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        int padding = (int) (15 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setId(id);
        button.setOnClickListener(listener);
        return button;
    }

    protected abstract View createBodyView();

    /** Called on confirm: hands the pick to the listener. */
    protected abstract void onOk();
}
