// Stand-in for the AMap navigation SDK (not rebuilt): its loading view, a plain view (ApiSubscriber only takes one as an argument).
package com.amap.api.navi.view;

import android.content.Context;
import android.view.View;

public class LoadingView extends View {

    public LoadingView(Context context) {
        super(context);
    }
}
