// Stand-in for SmartRefreshLayout 1.x (not served by the registry): the footer view shown below the content while pulling up and loading.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** state: 0 pulling, 1 far enough to start on release, 2 working. */
    void onStateChanged(int state);
}
