/*
 * Captures the label's text at construction; each tick then disables the label and shows the whole
 * seconds left, and finishing restores the captured text and re-enables it.
 */
package com.app.base.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down on the send-code label, which stays disabled until the time is up. */
public class SmsCountDownTimer extends CountDownTimer {

    private final TextView textView;
    private final CharSequence label;

    public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.label = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up: 4001 ms left shows "5s", and 4000 ms shows "4s".
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(label);
        textView.setEnabled(true);
    }
}
