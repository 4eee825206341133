/*
 * Shows and hides one app-wide loading dialog with an animated spinner and an optional message.
 * The dialog lives in static fields, so any screen can call showProgress and later dismissProgress
 * without holding a reference. Each showProgress replaces any dialog still showing. The
 * constructor records the host Activity, and whether that Activity is finishing decides both
 * showing and dismissing.
 */
package com.yx.merchant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.merchant.R;

public class Buffer_CircleDialog extends Dialog {

	/**
	 * Starts the spinner whenever window focus changes, which happens once the dialog's window is
	 * up. The spinner view's background must be an AnimationDrawable or the cast throws.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ImageView imageView = findViewById(R.id.spinnerImageView);
		AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
		spinner.start();
	}

	public Buffer_CircleDialog(Context context) {
		super(context);
		activity = (Activity) context;
	}

	public Buffer_CircleDialog(Context context, int theme) {
		super(context, theme);
		activity = (Activity) context;
	}

	public static TextView messageView;

	public static Activity activity;

	public static Buffer_CircleDialog instance;

	public static boolean isProgressShowing() {
		if (instance == null || !instance.isShowing()) {
			return false;
		}
		return true;
	}

	public static void showProgress(Context context, CharSequence message,
									boolean cancelable, boolean canceledOnTouchOutside,
									DialogInterface.OnCancelListener cancelListener) {

		if (context != null) {
			if (instance != null && instance.isShowing()) {
				instance.dismiss();
			}
			instance = new Buffer_CircleDialog(context, R.style.Custom_Progress);
			instance.setTitle("");
			instance.setContentView(R.layout.progress_custom);
			if (message == null || message.length() == 0) {
				instance.findViewById(R.id.message).setVisibility(View.GONE);
			} else {
				messageView = instance.findViewById(R.id.message);
				messageView.setText(message);
			}
			instance.setCancelable(cancelable);
			instance.setCanceledOnTouchOutside(canceledOnTouchOutside);
			instance.setOnCancelListener(cancelListener);
			instance.getWindow().getAttributes().gravity = Gravity.CENTER ;

			WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
			lp.dimAmount = 0.2f;
			instance.getWindow().setAttributes(lp);
			
			// If the host is finishing, the new dialog is built but never shown, yet instance
			// still refers to it.
			if (!activity.isFinishing()) {
				instance.show();
			}
		}
	}

	public static void dismissProgress() {
		// While the host Activity is finishing this does nothing and instance keeps its dialog.
		// cancel() also fires the cancel listener that was passed to showProgress.
		if (activity != null && instance != null && !activity.isFinishing()) {
			instance.dismiss();
			instance.cancel();
			instance = null;
		}
	}

}
