/*
 * Builds a modal privacy-consent dialog, 84% of the screen width, that neither back press nor
 * outside touches can close. One click handler serves both this dialog and a confirmation dialog
 * built alongside it. The two protocol links open HtmlTextActivity with a page address and a
 * title. Disagreeing shows the confirmation, and its buttons either just close it or finish the
 * host Activity and exit the app.
 */
package com.yx.merchant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialog.ConfirmDialog;
import app.base.core.util.AccountManager;

import com.yx.merchant.R;
import com.yx.merchant.activity.HtmlTextActivity;

public class PrivacyDialog implements View.OnClickListener{
    public Context context;
    public Dialog dialog;
    public TextView userProtocolView;
    public TextView protocolView;
    public TextView disagreeView;
    public TextView agreeView;
    public ConfirmDialog confirmDialog;

    /**
     * The context must be an Activity, since the confirm path casts it in order to finish it.
     */
    public PrivacyDialog(Context context) {
        // 获取Dialog布局
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.privacy_dialog_layout, null);

        //设置自定义Dialog样式
        dialog = new Dialog(context,R.style.customDialog);
        dialog.setContentView(view);
        bindViews(view);

        //设置默认弹框属性
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);

        //设置弹框大小 显示在指定位置
        // 获取屏幕管理类
        WindowManager manger = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取当前屏幕宽高
        Display display = manger.getDefaultDisplay();
        // 获取Dialog当前参数值
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 设置宽度
        lp.width = (int) (display.getWidth() * 0.84);
        // With a 1080-pixel-wide display, the width set above is (int)(1080 * 0.84) = 907 pixels.
        lp.alpha = 1.0f; // 窗口的透明度
        // 将属性设置给窗体
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Final because the constructor calls it, so subclasses cannot change what runs during
     * construction. Every view looked up here must exist in the layout, or findViewById returns
     * null and setOnClickListener throws.
     */
    public final void bindViews(View contentView){
        userProtocolView = contentView.findViewById(R.id.privacy_user_protocol);
        protocolView = contentView.findViewById(R.id.privacy_protocol);
        disagreeView = contentView.findViewById(R.id.privacy_disagree);
        agreeView = contentView.findViewById(R.id.privacy_agree);
        userProtocolView.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        disagreeView.setOnClickListener(this);
        agreeView.setOnClickListener(this);

        // The confirmation dialog is created now but only shown when the user disagrees; its two
        // buttons route back to onClick below.
        confirmDialog = new ConfirmDialog(context,false,"您需要同意易享隐私政策，才能使用易享商家app，否则非常遗憾我们无法为您提供服务","关闭APP","确定");
        confirmDialog.confirmButton.setOnClickListener(this);
        confirmDialog.cancelButton.setOnClickListener(this);
        confirmDialog.setButtonColors(Color.parseColor("#212121"),
                Color.parseColor("#FF6E29"));
    }

    @Override
    public void onClick(View view){
        // tv_cancel and tv_confirm are handled as the confirmation dialog's buttons, while the
        // privacy_ ids come from this dialog's own views.
        switch (view.getId()){
            case R.id.tv_cancel:
                confirmDialog.dismiss();
                break;
            case R.id.tv_confirm:
                confirmDialog.dismiss();
                ((Activity)context).finish();
                AccountManager.getInstance().exitApp(context);
                break;
            case R.id.privacy_disagree:
                confirmDialog.show();
                break;
            case R.id.privacy_protocol:
                // Both links reuse HtmlTextActivity, which receives the page address under
                // enterUrl and the heading under title.
                Intent intent2 = new Intent();
                intent2.setClass(context, HtmlTextActivity.class);
                intent2.putExtra("enterUrl", "https://www.file.example/gerenxinxibaohuzhence.html");
                intent2.putExtra("title", "隐私协议");
                context.startActivity(intent2);
                break;
            case R.id.privacy_user_protocol:
                Intent intent = new Intent();
                intent.setClass(context, HtmlTextActivity.class);
                intent.putExtra("enterUrl", "https://www.file.example/maijiaxieyi.html");
                intent.putExtra("title", "服务协议");
                context.startActivity(intent);

                break;
            default:
                break;
        }
    }

    public void show() {
        dialog.show();
    }

}
