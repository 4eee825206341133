/*
 * Checks the me tab on MainActivity after sign-up: the store name, description and wallet amount
 * shown from the server, the customer-service dialog, and the log-out confirmation. The helper
 * prefs reads the app's user shared preferences directly, so the tests see that logging out clears
 * is_login and userId. Each test signs up with its own phone.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.yx.merchant.activity.HtmlTextActivity;
import com.yx.merchant.activity.LoginCodeActivity;
import com.yx.merchant.activity.MainActivity;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The me tab (PersonFragment): the store from the server, customer service, log out. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Test
    public void meTabShowsTheStoreFromTheServer() {
        AppHost host = Logins.signUp("13800053004").tapText("我的");
        // The server reports 88.5 for this account, and a new store has no name yet.
        assertEquals("88.5", host.text("tv_contact_wallet"));
        assertEquals("", host.text("tv_store_name"));

        host.tap("ll_store_name").tap("ll_store_name").type("et_input_store_name", "五三数码").tap("tv_confirm");
        host.tap("ll_store_describe").type("et_input_store_name", "二手相机出租").tap("tv_confirm").back();
        // After going back the tab shows both edits, and the wallet amount is unchanged.
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals("五三数码", host.text("tv_store_name"));
        assertEquals("二手相机出租", host.text("tv_store_describe"));
        assertEquals("88.5", host.text("tv_contact_wallet"));
    }

    @Test
    public void customerServiceDialogClosesOrOpensTheWebChat() {
        AppHost host = Logins.signUp("13800053005").tapText("我的").tap("ll_person_service");
        host.tap("iv_close_circle");
        assertTrue(host.find("iv_platform_service").isEmpty());

        host.tap("ll_person_service").tap("iv_platform_service");
        assertEquals(HtmlTextActivity.class, host.top().getClass());
        // The chat page reaches HtmlTextActivity through the enterUrl extra.
        assertTrue(host.top().getIntent().getStringExtra("enterUrl").startsWith("https://cschat.antcloud.com.cn/"));
        host.back();
        // Returning from the chat leaves the dialog closed.
        assertTrue(host.find("iv_platform_service").isEmpty());
    }

    @Test
    public void logOutAsksFirstThenClearsTheLoginAndOpensSmsLogin() {
        AppHost host = Logins.signUp("13800053006").tapText("我的").tap("iv_log_out");
        assertEquals(1, host.findText("确定退出登录?").size());
        // In this dialog tv_confirm dismisses without logging out: the question is gone and
        // is_login stays true.
        host.tap("tv_confirm");
        assertTrue(host.findText("确定退出登录?").isEmpty());
        assertTrue(prefs(host).getBoolean("is_login", false));

        // tv_cancel performs the log out: SMS login becomes the only activity, and the is_login
        // default of true and userId default of null prove both values were written.
        host.tap("iv_log_out").tap("tv_cancel");
        assertEquals(LoginCodeActivity.class, host.top().getClass());
        assertEquals(1, host.stack.size());
        assertFalse(prefs(host).getBoolean("is_login", true));
        assertEquals("", prefs(host).getString("userId", null));
        assertEquals(LoginCodeActivity.class, new AppHost().launch().top().getClass());
    }

    private static SharedPreferences prefs(AppHost host) {
        return host.app().getSharedPreferences("user", 0);
    }
}
