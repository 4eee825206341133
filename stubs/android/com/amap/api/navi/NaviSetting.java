// Stand-in for the AMap navigation SDK (not rebuilt): its privacy consent; no stand-in service waits for it, so it is only accepted.
package com.amap.api.navi;

import android.content.Context;

public class NaviSetting {

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
