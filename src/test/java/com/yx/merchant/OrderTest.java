/*
 * Exercises the store's order screens against orders seeded per phone on the test server. It
 * covers the status tabs of OrderActivity and the row actions: cancel, delete, hand-over by code,
 * shipping, logistics, receipt and return address. It also covers order details, contracts,
 * tracking, clipboard copies and paging. Each test signs up with its own phone, enters through a
 * home shortcut such as ll_home_unpaid and switches tabs by their titles. rows, text and clip read
 * the list size, a view's text and the clipboard, while bindFirst rebinds one held view holder to
 * check what a reused row shows.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yx.merchant.activity.ChatDetailsActivity;
import com.yx.merchant.activity.HtmlContractActivity;
import com.yx.merchant.activity.OrderActivity;
import com.yx.merchant.activity.OrderDetailsActivity;
import com.yx.merchant.activity.OrderLogisticsActivity;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Orders of the store's own goods: the status tabs, the row actions, details and tracking. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** Seed for 13812000001: one unpaid purchase, one lease awaiting return, one rent-then-own with 3 instalments. */
    @Test
    public void tabsListOrdersByStatusAndDetailsShowCodeAndInstalments() {
        // The unpaid shortcut opens the tab that holds only the unpaid purchase.
        AppHost host = Logins.signUp("13812000001").tap("ll_home_unpaid");
        assertEquals(OrderActivity.class, host.top().getClass());
        assertEquals(1, rows(host));
        assertEquals("订单编号:81201", text(host, "tv_order_number", 0));
        assertEquals("待付款", text(host, "tv_order_stare", 0));
        assertTrue(host.find("tv_order_contract").isEmpty());

        host.tapText("待归还");
        // The lease awaiting return offers editing its return address.
        assertEquals("修改退货地址", text(host, "tv_order_address", 0));
        // a row that showed the contract button, bound again for the purchase or the rent-then-own order, hides it
        RecyclerView leases = (RecyclerView) host.view("rv_order_index", 0);
        // The holder is created outside the list's recycling, so the same one can be bound in turn
        // to the lease and to another tab's first row.
        RecyclerView.ViewHolder reused = leases.getAdapter().createViewHolder(leases, leases.getAdapter().getItemViewType(0));
        for (String tab : new String[]{"待付款", "租完即送"}) {
            // Each round binds the lease first, where the contract button shows, then the other
            // tab's first row, which must hide it; tapping 待归还 restores the lease tab for the next
            // round.
            bindFirst((RecyclerView) host.view("rv_order_index", 0), reused);
            assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.tv_order_contract).getVisibility());
            bindFirst((RecyclerView) host.tapText(tab).view("rv_order_index", 0), reused);
            assertEquals(View.GONE, reused.itemView.findViewById(R.id.tv_order_contract).getVisibility());
            host.tapText("待归还");
        }
        host.row("rv_order_index", 0, false);
        assertEquals(OrderDetailsActivity.class, host.top().getClass());
        // Lease details: 15 a day, self pickup, and a code not yet viewed.
        assertEquals("15/天", text(host, "tv_rent_money", 0));
        assertEquals("自提", text(host, "tv_express_mode", 0));
        assertEquals("查看", text(host, "tv_goods_verification_code", 0));
        host.tap("ll_verification_code");
        // The dialog shows the buyer's 531864 and marks the code as viewed, which still holds
        // after leaving and reopening the details.
        assertEquals("531864", text(host, "tv_user_code", 0));
        host.tap("iv_dialog_close");
        assertEquals("已查看", text(host, "tv_goods_verification_code", 0));
        host.back().row("rv_order_index", 0, false);
        assertEquals("已查看", text(host, "tv_goods_verification_code", 0));

        host.back().tapText("租完即送").row("rv_order_index", 0, false);
        // Rent-then-own details show 3 instalments and no return address, and the instalment rows
        // appear only after ll_rent_data is tapped.
        assertEquals("3期", text(host, "tv_rent_data", 0));
        assertTrue(host.find("ll_return_address").isEmpty());
        assertTrue(host.find("tv_next_time_num").isEmpty());
        host.tap("ll_rent_data");
        // The second instalment row reads 2/3; the first is paid and the second unpaid.
        assertEquals("2/3期", text(host, "tv_next_time_num", 1));
        assertEquals("已支付", text(host, "tv_next_time_pay", 0));
        assertEquals("未支付", text(host, "tv_next_time_pay", 1));
        for (View tag : host.find("tv_next_time_pay")) {
            // the tag's text stands out from its fill
            int fill = ((android.graphics.drawable.GradientDrawable) tag.getBackground()).getColor().getDefaultColor();
            assertTrue(fill != ((TextView) tag).getCurrentTextColor());
        }
        // Copies the receiving contact as name, phone and address joined by newlines.
        host.tap("tv_shouhuo_copy_1");
        assertEquals("复制成功", AppHost.toast());
        assertEquals("张伟\n13900000003\n杭州市上城区解放路8号", clip(host));
    }

    @SuppressWarnings("unchecked")
    private static void bindFirst(RecyclerView list, RecyclerView.ViewHolder holder) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, 0);
    }

    /** Seed for 13812000002: one purchase to ship. */
    @Test
    public void cancellingNeedsAReasonAndACancelledOrderIsDeletedOnConfirm() {
        // The row's tv_order_cancel opens the cancel form, and the form's own tv_order_cancel
        // submits it.
        AppHost host = Logins.signUp("13812000002").tap("ll_home_unfilled").tap("tv_order_cancel");
        host.tap("tv_order_cancel");
        assertEquals("取消订单原因不能为空", AppHost.toast());
        host.type("et_content", "买家不要了").tap("tv_order_cancel");
        assertEquals("取消成功", AppHost.toast());
        // A cancelled order leaves the to-ship tab.
        assertEquals(0, rows(host));

        // The cancelled tab shows the typed reason, and deleting asks first: cancel keeps the row,
        // while confirm removes it and closes the dialog.
        host.tapText("已取消");
        assertEquals("取消原因:买家不要了", text(host, "tv_order_cancel_info", 0));
        host.tap("tv_order_index_del").tap("tv_cancel");
        assertEquals(1, rows(host));
        host.tap("tv_order_index_del").tap("tv_confirm");
        assertEquals("删除成功", AppHost.toast());
        assertEquals(0, rows(host));
        assertTrue(host.find("tv_confirm").isEmpty());
    }

    /** Seed for 13812000003: a self-pickup purchase whose buyer holds the code 246810. */
    @Test
    public void selfPickupIsHandedOverOnlyAgainstTheBuyersCode() {
        AppHost host = Logins.signUp("13812000003").tap("ll_home_unfilled").tap("tv_order_deliver");
        // Typing the code alone triggers the check; a wrong code closes the dialog with an error
        // and keeps the order.
        host.type("et_user_code", "111111");
        assertEquals("验证码错误", AppHost.toast());
        assertTrue(host.find("et_user_code").isEmpty());
        assertEquals(1, rows(host));
        // The right code hands the order over, and it moves to 已完成.
        host.tap("tv_order_deliver").type("et_user_code", "246810");
        assertEquals("发货成功!", AppHost.toast());
        assertEquals(0, rows(host));
        host.tapText("已完成");
        assertEquals("游戏手柄", text(host, "tv_goods_name", 0));
    }

    /** Seed for 13812000004: a lease to ship by logistics, and one already on its way with a trace. */
    @Test
    public void shippingByLogisticsThenTrackingContractAndChat() {
        AppHost host = Logins.signUp("13812000004").tap("ll_home_unfilled").tap("tv_order_contract");
        assertEquals(HtmlContractActivity.class, host.top().getClass());
        // The contract page is named after the order number.
        assertTrue(((WebView) host.view("my_web", 0)).getUrl().endsWith("/contracts/81231.html"));
        host.back().tap("tv_order_chat");
        assertEquals(ChatDetailsActivity.class, host.top().getClass());
        host.back().tap("tv_order_deliver").tap("cb_ali_pay").tap("ll_confirm");
        assertEquals("发货成功!", AppHost.toast());
        assertEquals(0, rows(host));

        host.tapText("待收货");
        assertEquals(1, rows(host));
        // The order just shipped joins 待收货 only after a pull-down refresh.
        host.pullDown("rv_order_index");
        assertEquals(2, rows(host));
        // The logistics form asks for the company name first, then the tracking number.
        host.tap("tv_order_logistics").tap("tv_confirm");
        assertEquals("请输入物流名称", AppHost.toast());
        host.type("et_logistics_name", "中通快递").tap("tv_confirm");
        assertEquals("请输入物流单号", AppHost.toast());
        host.type("et_logistics_number", "ZT2002").tap("tv_confirm");
        assertEquals("物流信息添加成功", AppHost.toast());
        // The first row carries the logistics just entered; the last row, reached after scrolling
        // to the end, is the seeded one with a two-step trace.
        host.tap("tv_order_index_logistics", 0);
        assertEquals(OrderLogisticsActivity.class, host.top().getClass());
        assertEquals("中通快递:ZT2002", text(host, "tv_order_logistics_info", 0));
        host.back().scrollToEnd("rv_order_index").tap("tv_order_index_logistics", host.find("tv_order_index_logistics").size() - 1);
        assertEquals("顺丰速运:SF1001", text(host, "tv_order_logistics_info", 0));
        assertEquals("杭州转运中心已发出", text(host, "tv_track_name", 0));
        assertEquals(2, host.find("tv_track_name").size());
        // Copy puts just the tracking number on the clipboard.
        host.tap("tv_order_copy");
        assertEquals("SF1001", clip(host));
    }

    /** Seed for 13812000005: a delivered lease whose buyer holds the code 135790. */
    @Test
    public void receiptTakesTheBuyersCodeThenTheReturnAddressIsEdited() {
        AppHost host = Logins.signUp("13812000005").tap("ll_home_unreceive").tap("tv_order_return");
        // As with the hand-over, typing the buyer's code confirms receipt without another tap.
        host.type("et_user_code", "135790");
        assertEquals("确认收货成功", AppHost.toast());
        assertEquals(0, rows(host));

        // The received lease appears under 待归还 after a refresh, and the address form asks for
        // name, phone and address in that order.
        host.tapText("待归还").pullDown("rv_order_index").tap("tv_order_address").tap("tv_confirm");
        assertEquals("请输入姓名", AppHost.toast());
        host.type("et_user_name", "周杰").tap("tv_confirm");
        assertEquals("请输入电话", AppHost.toast());
        host.type("et_user_phone", "13912340000").tap("tv_confirm");
        assertEquals("请输入地址", AppHost.toast());
        host.type("et_user_address", "杭州市余杭区文一西路9号").tap("tv_confirm");
        assertEquals("重置成功", AppHost.toast());
        host.row("rv_order_index", 0, false);
        // The details show the new return address.
        assertEquals("杭州市余杭区文一西路9号", text(host, "tv_return_address", 0));
    }

    /** Seed for 13812000006: eleven completed orders, pages of ten. */
    @Test
    public void theEndOfAListLoadsTheNextPageUntilAShortOne() {
        AppHost host = Logins.signUp("13812000006").tap("ll_home_complete");
        // Pages hold ten: the first load shows 10, and reaching the end adds the 11th from a short
        // page.
        assertEquals(10, rows(host));
        host.scrollToEnd("rv_order_index");
        assertEquals(11, rows(host));
        assertEquals("已完成", text(host, "tv_order_stare", 0));
        // A pull-down refresh drops back to the first page of ten.
        host.scrollToEnd("rv_order_index").pullDown("rv_order_index");
        assertEquals(10, rows(host));
        // After a refresh the end loads the next page again; a revisited tab starts from its first page.
        host.scrollToEnd("rv_order_index");
        assertEquals(11, rows(host));
        host.tapText("待付款").tapText("已完成");
        assertEquals(10, rows(host));
    }

    private static int rows(AppHost host) {
        View list = host.view("rv_order_index", 0);
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    private static String text(AppHost host, String id, int n) {
        return ((TextView) host.view(id, n)).getText().toString();
    }

    private static String clip(AppHost host) {
        ClipboardManager cm = (ClipboardManager) host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the primary clip's first item, so a test that copied nothing fails
        // here.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
