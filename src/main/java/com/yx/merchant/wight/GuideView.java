/*
 * Guide page that shows one image and an optional finish button. Tapping finish stores false under
 * the "isFirstIn" preference, starts LoginCodeActivity and finishes the hosting GuideActivity.
 * setDrawables and setShow let the host reuse the same view for each page, with the button shown
 * only where the host enables it.
 */
package com.yx.merchant.wight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppPrefs;

import com.yx.merchant.R;
import com.yx.merchant.activity.GuideActivity;
import com.yx.merchant.activity.LoginCodeActivity;

public class GuideView extends FrameLayout implements View.OnClickListener {

    public ImageView imageView;
    public TextView finishButton;
    public Context context;
    public GuideActivity activity;

    public GuideView(Context context) {
        super(context);
        this.context = context;
        // The cast throws ClassCastException unless the view is built with a GuideActivity as its
        // context.
        this.activity = (GuideActivity) context;
        initView();
    }

    public final void initView() {
        View view = inflate(getContext(), R.layout.view_guide, this);
        imageView = view.findViewById(R.id.img_view);
        finishButton = view.findViewById(R.id.tv_finish);
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_finish) {
            // The preference is written before navigation, so it is already stored when the guide
            // activity finishes.
            AppPrefs.Prefs.putBoolean("isFirstIn", false);

            Intent intent = new Intent(context, LoginCodeActivity.class);
            context.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("-----------------------", "");
    }


    public void setDrawables(int drawableID) {
        imageView.setImageResource(drawableID);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes up no layout space.
     */
    public void setShow(boolean isShow) {
        if (isShow) {
            finishButton.setVisibility(VISIBLE);
        } else {
            finishButton.setVisibility(GONE);
        }
    }
}
