// Stand-in for SmartRefreshLayout 1.x (not served by the registry): how the header and footer move; Translate moves them with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
