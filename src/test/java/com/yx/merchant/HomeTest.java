/*
 * Checks the workbench, the first tab of MainActivity. It covers the day's figures and order-tile
 * counts read from the seeded server, the trust entries that only some stores get, the login
 * prompts shown when signed out, and the certification gate before goods and orders. Each test
 * drives the app with AppHost taps and reads toasts through ShadowToast. The certification test
 * sends the request straight to the server with Requests.send, then goes to the wallet and back so
 * the workbench is shown again with the new state.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.yx.merchant.activity.FansCollectionActivity;
import com.yx.merchant.activity.GoodsManageActivity;
import com.yx.merchant.activity.HomeWalletActivity;
import com.yx.merchant.activity.LoginCodeActivity;
import com.yx.merchant.activity.MainActivity;
import com.yx.merchant.activity.MarketingToolActivity;
import com.yx.merchant.activity.OrderActivity;
import com.yx.merchant.activity.StoreEvaluateActivity;
import com.yx.merchant.activity.StoreManageActivity;
import com.yx.merchant.activity.TrustLeaseActivity;
import com.yx.merchant.activity.TrustMyGoodsActivity;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;
import com.yx.merchant.host.Requests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The workbench (the first tab): figures and store from the server, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Seed for 13800052001: 7 visitors; buyers' orders: one of 120.5 paid today, completed (6),
     *  two rent-then-own (8), three cancelled (7, 24, 25). */
    @Test
    public void workbenchShowsTodayOrderCountsAndStoreFromTheServer() {
        AppHost host = Logins.signUp("13800052001");
        // The seeded 120.5 paid today is shown with two decimals, and that one order is the day's
        // order count.
        assertEquals("120.50", host.text("tv_today_money"));
        assertEquals("1", host.text("tv_today_order"));
        assertEquals("7", host.text("tv_today_visitors"));
        String[] tiles = {"unpaid", "unfilled", "unreceive", "unreturn", "amortize", "complete", "cancel"};
        // In tile order the seed gives two rent-then-own orders, one completed and three
        // cancelled; each tile id serves as its own assertion message.
        String[] counts = {"0", "0", "0", "0", "2", "1", "3"};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(tiles[i], counts[i], host.text("tv_home_" + tiles[i]));
        }
        // This seeded store gets both trust entries; 13800052002 in the next test gets neither.
        assertEquals(1, host.find("tv_trust_lease").size());
        assertEquals(1, host.find("tv_trust_order").size());

        // The store name and description are edited on the 我的 tab; back on 工作台, the header must
        // show the new values.
        host.tapText("我的").tap("ll_store_name").tap("ll_store_name").type("et_input_store_name", "五二数码").tap("tv_confirm");
        host.tap("ll_store_describe").type("et_input_store_name", "相机租赁").tap("tv_confirm").back();
        host.tapText("工作台");
        assertEquals("五二数码", host.text("tv_store_name"));
        assertEquals("相机租赁", host.text("tv_store_content"));
    }

    @Test
    public void storeOfAnotherCategoryHasNoTrustEntries() {
        AppHost host = Logins.signUp("13800052002");
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(host.find("tv_trust_lease").isEmpty());
        assertTrue(host.find("tv_trust_order").isEmpty());
    }

    /** Logged out, the chat tab sends the user to login on every resume; the workbench lies beneath. */
    @Test
    public void loggedOutEntriesAskToLogInAndTheHeaderOpensLogin() {
        // There is no sign-up: after the privacy agreement, starting MainActivity directly brings
        // the login screen up on top of it.
        AppHost host = new AppHost().launch().tap("privacy_agree");
        host.app().startActivity(new Intent(host.app(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        assertEquals(LoginCodeActivity.class, host.top().getClass());
        // The entry just below login on host.stack is the workbench, whose money field stays empty
        // with no one logged in.
        Activity main = host.stack.get(host.stack.size() - 2).get();
        assertEquals("", ((TextView) main.findViewById(R.id.tv_today_money)).getText().toString());
        int screens = host.stack.size();
        // Each entry must add exactly one 请登录 toast; only the store head also opens a screen,
        // growing the stack by one, while the others leave it unchanged.
        for (int entry : new int[]{R.id.tv_goods_manage, R.id.ll_home_unpaid, R.id.tv_store_evaluate, R.id.iv_store_head}) {
            int shown = ShadowToast.shownToastCount();
            main.findViewById(entry).performClick();
            host.settle();
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals("请登录", AppHost.toast());
            assertEquals(entry == R.id.iv_store_head ? screens + 1 : screens, host.stack.size());
        }
        assertEquals(LoginCodeActivity.class, host.top().getClass());
    }

    @Test
    public void goodsAndOrdersWaitForCertificationAndEachEntryOpensItsScreen() {
        AppHost host = Logins.signUp("13800052005");
        // Before certification, goods and orders each show one 请先完成商铺认证 toast and stay on
        // MainActivity.
        for (String entry : new String[]{"tv_goods_manage", "tv_order_manage"}) {
            int shown = ShadowToast.shownToastCount();
            host.tap(entry);
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals("请先完成商铺认证", AppHost.toast());
            assertEquals(MainActivity.class, host.top().getClass());
        }
        // The certification the store-info screens submit; the workbench reloads when shown again.
        String userId = host.app().getSharedPreferences("user", 0).getString("userId", "");
        // The userId stored at sign-up is used to certify the store directly on the server.
        Requests.send("/business/authentication/authentication", "{\"userId\":\"" + userId + "\",\"type\":\"1\",\"businessName\":\"五二数码\"}");
        host.tap("iv_home_wallet");
        assertEquals(HomeWalletActivity.class, host.top().getClass());
        host.back();

        // Each row gives an entry id, the screen it must open, and the expected int extra "order"
        // (-1 when absent); the seven order tiles pass 0 to 6 in tile order.
        Object[][] entries = {{"tv_goods_manage", GoodsManageActivity.class, -1}, {"tv_order_manage", OrderActivity.class, -1},
                {"ll_home_unpaid", OrderActivity.class, 0}, {"ll_home_unfilled", OrderActivity.class, 1},
                {"ll_home_unreceive", OrderActivity.class, 2}, {"ll_home_unreturn", OrderActivity.class, 3},
                {"ll_home_amortize", OrderActivity.class, 4}, {"ll_home_complete", OrderActivity.class, 5},
                {"ll_home_cancel", OrderActivity.class, 6}, {"tv_data_statistics", FansCollectionActivity.class, -1},
                {"tv_store_manage", StoreManageActivity.class, -1}, {"tv_trust_lease", TrustMyGoodsActivity.class, -1},
                {"tv_trust_order", TrustLeaseActivity.class, -1}, {"tv_marketing_tool", MarketingToolActivity.class, -1},
                {"tv_store_evaluate", StoreEvaluateActivity.class, -1}};
        for (Object[] entry : entries) {
            host.tap((String) entry[0]);
            Activity top = host.top();
            assertEquals(entry[0].toString(), entry[1], top.getClass());
            assertEquals(entry[0].toString(), entry[2], top.getIntent().getIntExtra("order", -1));
            // Each entry's screen is closed before the next tap, so every entry starts from
            // MainActivity.
            host.back();
            assertEquals(entry[0].toString(), MainActivity.class, host.top().getClass());
        }
    }
}
