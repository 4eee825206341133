/*
 * Drives the marketing screens on a phone-sized configuration. It covers creating, editing and
 * deleting a store coupon, the coupon form's field checks and its end-after-start rule, and
 * sending a red envelope to a buyer found by phone. couponScreen prepares the store by posting
 * straight to the server with Requests.send (certification, one goods item, putting it on sale)
 * before tapping into the coupon screen. fillCoupon then fills the fields the two coupon tests
 * share. Date pickers are driven with turn and followed by waitFor(500), and outcomes are read
 * from toasts and the lists the server feeds.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yx.merchant.activity.AddCouponActivity;
import com.yx.merchant.activity.MarketingToolActivity;
import com.yx.merchant.activity.RedEnvelopeActivity;
import com.yx.merchant.activity.StoreCouponActivity;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;
import com.yx.merchant.host.Requests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The marketing tools: store coupons and red envelopes (on a phone's screen: a coupon row is taller than the default one's list). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MarketingTest {

    @Test
    public void couponIsCreatedEditedAndDeleted() {
        AppHost host = couponScreen("13815000011").tap("tv_add_coupon");
        fillCoupon(host, "新春满减", 0);
        // cb_part_goods is tapped once for the partial scope and once at index 1 for a goods row;
        // the edit screen later finds that second box still checked.
        host.tap("ll_coupon_goods").tap("cb_part_goods").tap("cb_part_goods", 1).tap("tv_confirm");
        assertEquals("部分商品", host.text("tv_coupon_goods"));
        host.tap("tv_add_coupon");
        assertEquals("提交成功!", AppHost.toast());
        assertEquals(StoreCouponActivity.class, host.top().getClass());

        // started now: the second tab (running)
        host.swipe("coupon_view_page", true);
        assertEquals("新春满减", host.text("tv_coupon_name"));
        // In the list the 100 threshold shows in tv_coupon_reduce and the 10 off in
        // tv_coupon_full, the reverse of the form's field names.
        assertEquals("满100.0可用", host.text("tv_coupon_reduce"));
        assertEquals("10.0元", host.text("tv_coupon_full"));
        assertEquals("满减券", host.text("tv_coupon_type"));
        // Nothing is claimed yet out of the 50 issued.
        assertEquals("已领取:0/50", host.text("tv_coupon_receive_num"));

        // The boolean chooses the row gesture: false opens the coupon for editing, true (used
        // below) brings up the delete confirmation.
        host.row("rv_coupon", 0, false);
        assertEquals(AddCouponActivity.class, host.top().getClass());
        assertEquals("新春满减", host.text("et_coupon_name"));
        assertEquals("部分商品", host.text("tv_coupon_goods"));
        assertEquals("全部", host.text("tv_coupon_crowd"));
        host.tap("ll_coupon_goods");
        assertTrue(((android.widget.CheckBox) host.view("cb_part_goods", 1)).isChecked());
        host.tap("tv_confirm").type("et_coupon_name", "元宵满减").type("et_coupon_reduce", "15").tap("tv_add_coupon");
        assertEquals("编辑成功!", AppHost.toast());
        assertEquals("元宵满减", host.text("tv_coupon_name"));
        // The 15 typed into et_coupon_reduce shows as 15.0元 in tv_coupon_full.
        assertEquals("15.0元", host.text("tv_coupon_full"));

        // Cancelling keeps the single row; confirming removes it and empties the list.
        host.row("rv_coupon", 0, true).tap("tv_cancel");
        assertEquals(1, ((RecyclerView) host.view("rv_coupon", 0)).getAdapter().getItemCount());
        host.row("rv_coupon", 0, true).tap("tv_confirm");
        assertEquals("删除成功", AppHost.toast());
        assertEquals(0, ((RecyclerView) host.view("rv_coupon", 0)).getAdapter().getItemCount());
    }

    @Test
    public void couponFormAsksForEachFieldAndTheServerChecksTheTimes() {
        // Submitting the empty form is refused first for the missing type.
        AppHost host = couponScreen("13815000012").tap("tv_add_coupon").tap("tv_add_coupon");
        assertEquals("请选择种类", AppHost.toast());
        host.tap("ll_coupon_type").tapText("确定").waitFor(500).tap("tv_add_coupon");
        assertEquals("请输入名称", AppHost.toast());
        // the goods dialog: partial scope with nothing ticked stays open and asks
        host.tap("ll_coupon_goods").tap("cb_part_goods").tap("tv_confirm");
        assertEquals("请选择商品", AppHost.toast());
        // Choosing all goods is accepted and the dialog closes with the scope shown.
        host.tap("cb_all_goods").tap("tv_confirm");
        assertEquals("全部商品", host.text("tv_coupon_goods"));

        // ends a year before it starts: refused, the form stays
        fillCoupon(host, "过期券", 1);
        host.tap("tv_coupon_end_time").tapText("确定").waitFor(500).tap("tv_add_coupon");
        assertEquals("结束时间必须晚于开始时间", AppHost.toast());
        assertEquals(AddCouponActivity.class, host.top().getClass());
        // starts next year, ends the year after: the first tab (not started)
        host.waitFor(500).tap("tv_coupon_end_time").turn(0, 2).tapText("确定").waitFor(500).tap("tv_add_coupon");
        assertEquals("提交成功!", AppHost.toast());
        assertEquals("过期券", host.text("tv_coupon_name"));
        // The expected year comes from the test's own clock, and the start must be the following
        // year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(host.text("tv_coupon_time").startsWith("开始时间:" + (year + 1) + "-"));
    }

    /** Seed for 13815000021: 100 withdrawable; buyer 13900000001 is 小李. */
    @Test
    public void redEnvelopeGoesToTheUserFoundByPhoneAfterConfirming() {
        AppHost host = Logins.signUp("13815000021").tap("tv_marketing_tool").tap("ll_store_red_packet");
        assertEquals(RedEnvelopeActivity.class, host.top().getClass());
        host.tap("tv_red_envelope");
        assertEquals("请输入手机号", AppHost.toast());
        host.type("ev_red_phone", "13900000009");
        // An unknown number shows the empty-state view tv_no_info instead of a result list.
        assertTrue(host.find("rv_red_phone").isEmpty());
        host.view("tv_no_info", 0);
        host.tap("tv_confirm").type("ev_red_phone", "13900000001");
        assertEquals("小李", host.text("tv_red_name"));
        // Picking the row makes 小李 the recipient.
        host.row("rv_red_phone", 0, false);
        // another number typed after the pick is looked up again
        host.type("ev_red_phone", "13900000009");
        host.view("tv_no_info", 0);
        host.tap("tv_confirm").type("ev_red_phone", "13900000001").row("rv_red_phone", 0, false).tap("tv_red_envelope");
        assertEquals("请输入金额", AppHost.toast());
        // The typed amount is echoed in tv_red_money.
        host.type("ev_red_money", "120");
        assertEquals("120", host.text("tv_red_money"));
        // more than the balance: the server refuses, the screen stays
        host.tap("tv_red_envelope").tapText("确定");
        assertEquals("可提现余额不足", AppHost.toast());
        // Cancelling the confirmation sends nothing and leaves a single window.
        host.type("ev_red_money", "30").tap("tv_red_envelope").tapText("取消");
        assertEquals(RedEnvelopeActivity.class, host.top().getClass());
        assertEquals(1, host.windows().size());
        host.tap("tv_red_envelope").tapText("确定");
        assertEquals("红包发送成功", AppHost.toast());
        assertEquals(MarketingToolActivity.class, host.top().getClass());

        host.tap("iv_back").tap("iv_home_wallet").tap("tv_wallet_earning");
        // 30 of the 100 was sent, so the withdrawable amount reads 70.0.
        assertEquals("70.0", host.text("tv_withdraw_money"));
    }

    // ---- helpers

    /** A certified store with one goods item on sale (as the goods screens leave it), on the coupon screen. */
    private static AppHost couponScreen(String phone) {
        // Setup goes around the UI: each post carries the signed-up userId from the user
        // preferences, and the new goods id is read from the first entry of the list response's
        // data array before that item is put on sale.
        AppHost host = Logins.signUp(phone);
        post(host, "/business/authentication/authentication", "{\"type\":\"1\",\"businessName\":\"一五数码\"}");
        post(host, "/business/commodity/commodityAdd", "{\"commodityName\":\"索尼相机\",\"commoditySetmeals\":[{\"setmealName\":\"标准\",\"setmealMoney\":\"2999\"}]}");
        String list = Requests.send("/business/commodity/commodityLists?userId=" + user(host, "userId"), null);
        String id = JsonParser.parseString(list).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("commodityId").getAsString();
        post(host, "/business/commodity/commodityUpper", "{\"commodityId\":\"" + id + "\"}");
        return host.tap("tv_marketing_tool").tap("ll_store_coupon");
    }

    /** Fills a full-reduction coupon (10 off 100, 50 issued, 2 each, for everyone) starting this many years on. */
    private static void fillCoupon(AppHost host, String name, int startYears) {
        // The type picker's default choice is the full-reduction type.
        host.tap("ll_coupon_type").tapText("确定");
        assertEquals("满减券", host.text("tv_coupon_type"));
        // The end picker is turned one year, so with startYears 0 the coupon runs from now for one
        // year.
        host.type("et_coupon_name", name).waitFor(500).tap("tv_coupon_start_time").turn(0, startYears).tapText("确定");
        host.waitFor(500).tap("tv_coupon_end_time").turn(0, 1).tapText("确定");
        host.type("et_coupon_num", "50").type("et_coupon_full", "100").type("et_coupon_reduce", "10").type("et_coupon_limited", "2");
        // The crowd picker's default choice is everyone (全部).
        host.tap("ll_coupon_crowd").tapText("确定").waitFor(500);
        assertEquals("全部", host.text("tv_coupon_crowd"));
    }

    private static String user(AppHost host, String key) {
        // The app keeps its session in the user preferences file; an absent key reads as an empty
        // string.
        return host.app().getSharedPreferences("user", 0).getString(key, "");
    }

    /** Sends a request for this store as the app does (JSON body); the server must accept it. */
    private static void post(AppHost host, String path, String json) {
        // Adds this store's userId to the caller's JSON before sending; the response is not read
        // here.
        JsonObject body = JsonParser.parseString(json).getAsJsonObject();
        body.addProperty("userId", user(host, "userId"));
        Requests.send(path, body.toString());
    }
}
