/*
 * Builds a bottom-anchored photo-source sheet whose three buttons are public fields, so callers
 * attach their own click handlers and call show and dismiss. Outside touches close it, the
 * background dims by 0.3, and the width is 94% of the screen.
 */
package com.yx.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.yx.merchant.R;

public class SelectPhotoDialog {
    public Dialog dialog;

    public Button pickPhotoButton;
    public Button albumButton;
    public Button cancelButton;

    public SelectPhotoDialog(Context mContext) {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_photo_select, null);

        dialog = new Dialog(mContext,R.style.customDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM ;

        pickPhotoButton = view.findViewById(R.id.btn_pz);
        albumButton = view.findViewById(R.id.btn_xc);
        cancelButton = view.findViewById(R.id.btn_qx);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount =0.3f;
        // 获取屏幕宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // Example: a 1080-pixel display gives (int)(1080 * 0.94) = 1015 pixels; this is the
        // default display's width, not the dialog's.
        lp.width = (int)(d.getWidth() * 0.94);
        dialog.getWindow().setAttributes(lp);

    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void show(){
        dialog.show();
    }
}
