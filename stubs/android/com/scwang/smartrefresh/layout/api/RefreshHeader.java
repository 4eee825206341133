// Stand-in for SmartRefreshLayout 1.x (not served by the registry): the header view shown above the content while pulling down and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** state: 0 pulling, 1 far enough to start on release, 2 working. */
    void onStateChanged(int state);
}
