/*
 * Checks MainActivity after sign-up: the pager and the tab titles stay in step whether a tab is
 * tapped or the pager is swiped. It also checks that the update dialog appears only when the
 * installed version code is below the server's version record. assertPage reads the pager's
 * current item and each tab title's colour.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.yx.merchant.activity.MainActivity;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen: its tabs, and the update prompt against the server's version record (seed: 1). */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void tabsSwitchByTapAndBySwipe() {
        AppHost host = Logins.signUp("13800052003");
        assertEquals(MainActivity.class, host.top().getClass());
        assertPage(host, 0);
        host.tapText("消息");
        assertPage(host, 1);
        host.swipe("main_view_pager", true);
        assertPage(host, 2);
        host.tapText("我的");
        // Tapping the tab already shown keeps page 2.
        assertPage(host, 2);
        host.swipe("main_view_pager", false);
        assertPage(host, 1);
        host.tapText("工作台");
        assertPage(host, 0);
    }

    @Test
    public void updatePromptShowsWhenTheServerVersionIsAboveTheAppsOnly() {
        AppHost host = Logins.signUp("13800052004");
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(host.findText("立即更新").isEmpty());

        // An older install (version 0) of the app starts again.
        shadowOf(host.app().getPackageManager()).getInternalMutablePackageInfo(host.app().getPackageName()).setLongVersionCode(0);
        // The new launch reads the lowered version code from the shadow package info, so the
        // server's 1.0.1 counts as newer and exactly one prompt shows.
        host = new AppHost().launch();
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(1, host.findText("发现新版本 1.0.1").size());
        // The later button closes the prompt and leaves the main screen in place.
        host.tapText("以后再说");
        assertTrue(host.findText("立即更新").isEmpty());
    }

    /** The pager shows the page, and only its tab title has the selected colour. */
    private static void assertPage(AppHost host, int page) {
        assertEquals(page, ((ViewPager) host.view("main_view_pager", 0)).getCurrentItem());
        ViewGroup tabs = (ViewGroup) host.view("main_tab_layout", 0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab is a ViewGroup whose second child is its title TextView; the page's title
            // must be 0xffff9d15 and every other title 0xff333333.
            TextView title = (TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1);
            assertEquals(i == page ? 0xffff9d15 : 0xff333333, title.getCurrentTextColor());
        }
    }
}
