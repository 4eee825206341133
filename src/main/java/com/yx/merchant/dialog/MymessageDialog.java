/*
 * A plain Dialog subclass adding nothing beyond the one-context constructor.
 */
package com.yx.merchant.dialog;

import android.app.Dialog;
import android.content.Context;

public class MymessageDialog extends Dialog {

    public MymessageDialog(Context context) {
        super(context);
    }
}
