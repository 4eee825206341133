/*
 * Image span built from a bitmap that also remembers a Uri; getSource reports that Uri as text,
 * and throws if the Uri was null.
 */
package com.yx.merchant.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.style.ImageSpan;

public class RichImageSpan extends ImageSpan {

    public Uri mUri;

    public RichImageSpan(Context context, Bitmap b, Uri uri) {
        super(context, b);
        mUri = uri;
    }

    @Override
    public String getSource() {
        return mUri.toString();
    }
}
