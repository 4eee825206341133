/*
 * Robolectric tests walk the trust area: buying mall goods, entrusting or claiming paid orders,
 * releasing and shelving the merchant's own goods, and shipping a sold order. Paying goes through
 * two helpers. installAlipay registers the payment app's package so the app finds it. buyAndPay
 * buys the seeded goods and then has AlipayNotice mark that phone's latest order paid on
 * AppHost.server(), because paying in the app always fails here. Each test signs up with its own
 * phone number.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.yx.merchant.activity.AddressManageActivity;
import com.yx.merchant.activity.HtmlContractActivity;
import com.yx.merchant.activity.LeaseGoodsActivity;
import com.yx.merchant.activity.OrderLogisticsActivity;
import com.yx.merchant.activity.RiskWarningActivity;
import com.yx.merchant.activity.TrustGoodsActivity;
import com.yx.merchant.activity.TrustGoodsReleaseActivity;
import com.yx.merchant.activity.TrustMyGoodsActivity;
import com.yx.merchant.activity.TrustOrderDetailActivity;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import server.AlipayNotice;

/** Trust (consignment) goods: the mall, buying with Alipay, trust orders, own trust goods. */
@RunWith(RobolectricTestRunner.class)
public class TrustTest {

    /** Seed: 佳能EOS R6 (数码) in black, 单机身 stock 5 / 套机 stock 3; Alipay never pays here. */
    @Test
    public void mallGoodsNeedColourAndSetMealAndStayUnpaid() {
        AppHost host = Logins.signUp("13813000001").tap("tv_trust_order");
        // The mall shows the category label once and the seeded goods as the first name.
        assertEquals(1, host.findText("家电").size());
        assertEquals("佳能EOS R6", host.text("tv_goods_name"));
        // After opening the first goods and its buy sheet, the tv_confirm tap at index 0 is
        // refused until a colour is picked.
        host.row("rv_trust_mall_list", 0, false).tap("tv_confirm").tap("tv_confirm", 0);
        assertEquals("请选择颜色", AppHost.toast());
        host.tapText("黑色").tap("tv_confirm", 0);
        assertEquals("请选择套餐", AppHost.toast());
        host.tapText("套机");
        assertEquals("库存：3", host.text("tv_product_stock"));
        // Three increments push the quantity past the stock of 3 shown above, so confirming is
        // refused.
        host.tap("tv_num_add").tap("tv_num_add").tap("tv_num_add").tap("tv_confirm", 0);
        assertEquals("库存不足", AppHost.toast());
        // The sheet is reopened and the set meal picked again; without the payment app installed,
        // the order is refused.
        host.tap("tv_confirm").tapText("套机").tap("tv_confirm", 0);
        assertEquals("没有安装支付宝", AppHost.toast());
        installAlipay(host);
        host.tap("tv_confirm").tapText("套机").tap("tv_confirm", 0);
        // With the package present, the payment runs but fails, leaving the goods screen on top.
        assertEquals("支付失败", AppHost.toast());
        assertEquals(TrustGoodsActivity.class, host.top().getClass());
        // unpaid orders are not among the buy orders
        host.back().back().tap("tv_trust_order").swipe("main_view_pager", true);
        // No tv_order_state rows means the unpaid order is absent from the buy list.
        assertTrue(host.find("tv_order_state").isEmpty());
    }

    /** A paid order: its detail, the risk notice (5 s) before the trust contract, then entrusted goods. */
    @Test
    public void paidOrderIsEntrustedAfterTheRiskNotice() {
        AppHost host = Logins.signUp("13813000002");
        installAlipay(host);
        buyAndPay(host, "13813000002");
        // buyAndPay leaves the buy orders list open, and its first order is now paid.
        assertEquals("已付款", host.text("tv_order_state"));
        host.row("rv_trust_order", 0, false);
        assertEquals(TrustOrderDetailActivity.class, host.top().getClass());
        assertEquals("支付宝", host.text("tv_goods_payment"));
        assertEquals("黑色/单机身", host.text("tv_goods_model"));
        host.back().tap("tv_order_trust_contract");
        assertEquals(RiskWarningActivity.class, host.top().getClass());
        // The tap is expected to throw IllegalStateException while the countdown runs; fail
        // reports a tap that went through too early.
        try {
            host.tap("tv_have_read");
            fail("agree is enabled before 5 s");
        } catch (IllegalStateException expected) {
            // still counting down
        }
        // Advancing 5000 ms ends the countdown, and agreeing then opens the contract page.
        host.waitFor(5000).tap("tv_have_read");
        assertEquals(HtmlContractActivity.class, host.top().getClass());
        assertTrue(((WebView) host.view("my_web", 0)).getUrl().contains("/contracts/"));
        // Back on the orders screen, the swipe shows the entrusted goods with their trust time.
        host.back().swipe("main_view_pager", true);
        assertEquals("佳能EOS R6", host.text("tv_goods_name"));
        assertTrue(host.text("tv_goods_trust_time").startsWith("委托时间:"));
    }

    /** Claiming a paid order's goods asks for an address; the order then waits for shipping. */
    @Test
    public void claimedGoodsGoToTheChosenAddress() {
        AppHost host = Logins.signUp("13813000003");
        installAlipay(host);
        buyAndPay(host, "13813000003");
        // Claiming opens the address list; a new address is added and then picked as the first
        // row.
        host.tap("tv_order_claim_goods");
        assertEquals(AddressManageActivity.class, host.top().getClass());
        host.tap("tv_add_address").type("et_user_name", "王五").type("et_user_phone", "13813000003")
                .type("et_user_address", "解放路8号").tap("ll_city_select").tapText("确定").tap("tv_confirm");
        host.row("rv_address", 0, false);
        assertEquals("待发货", host.text("tv_order_state"));
        // After the claim, the order waits for shipping and its claim button is gone, and the
        // detail shows the chosen street.
        assertTrue(host.find("tv_order_claim_goods").isEmpty());
        host.row("rv_trust_order", 0, false);
        assertTrue(host.text("tv_shouhuo_address").endsWith("解放路8号"));
    }

    /**
     * Release with an image uploaded to the object store (https) and a set meal; then shelved at
     * once (no reviewer), taken off, shelved again, taken off and deleted.
     */
    @Test
    public void releasedGoodsAreShelvedTakenOffAndDeleted() throws IOException {
        AppHost host = Logins.signUp("13813000004");
        // Both permissions start granted; storage is denied later so that the set-meal image goes
        // through allow().
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("tv_trust_lease").tap("tv_trust_release").tap("tv_goods_release");
        assertEquals("请填写商品名称", AppHost.toast());
        host.type("et_goods_name", "尼康Z6").tap("ll_goods_class").tapText("家电");
        assertEquals("家电", host.text("tv_goods_class"));
        // One image is added and tv_head_end confirms it; the check then waits until the release
        // screen is back on top.
        host.tap("ll_goods_images").tap("iv_add").answerPhoto(null).tap("tv_head_end");
        host.until(() -> host.top() instanceof TrustGoodsReleaseActivity);
        TrustGoodsReleaseActivity release = (TrustGoodsReleaseActivity) host.top();
        assertEquals("已上传1张", host.text("tv_goods_images"));
        // The stored image URL points at the local https server and must return status 200 with a
        // non-empty body.
        assertTrue(release.images.get(0).startsWith("https://localhost:"));
        HttpURLConnection c = (HttpURLConnection) new URL(release.images.get(0)).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentLength() > 0);
        host.tap("tv_goods_release");
        assertEquals("请添加商品规格", AppHost.toast());
        shadowOf(host.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("ll_goods_spec").type("et_combo_name", "单机身").type("et_combo_price", "8000").type("et_combo_stock", "2")
                .tap("iv_combo_image").tap("btn_xc").allow().answerPhoto(null).tap("sure");
        // a photo taken while the system rebuilds the screen behind the camera
        host.tap("iv_combo_image").tap("btn_pz").recreate().answerPhoto(null).tap("sure").tap("tv_head_end");
        // The spec summary joins the set-meal name, the price after ¥, and the stock: 单机身, 8000
        // and 2 give "单机身 ¥8000 库存2".
        assertEquals("单机身 ¥8000 库存2", host.text("tv_goods_spec"));
        host.type("et_goods_content", "九成新").tap("tv_goods_release");
        assertEquals("发布成功,已提交上架申请", AppHost.toast());
        assertEquals(TrustMyGoodsActivity.class, host.top().getClass());

        host.back().tap("tv_trust_lease");
        assertEquals("已上架", host.text("tv_goods_type"));
        host.row("rv_trust_order", 0, false);
        assertEquals(LeaseGoodsActivity.class, host.top().getClass());
        assertEquals("尼康Z6", host.text("tv_goods_name"));
        assertEquals("8000", host.text("tv_goods_money"));
        // Back on the goods list, the first goods is taken off the shelf.
        host.back().tap("tv_goods_unshelve");
        assertEquals("下架成功", AppHost.toast());
        // The second page of goods management holds off-shelf goods; after the goods is shelved
        // again, no delete button remains there.
        host.back().tap("tv_trust_lease").swipe("goods_manage_view_page", true).tap("tv_goods_shelve");
        assertEquals("提交上架申请成功", AppHost.toast());
        assertTrue(host.find("tv_goods_delete").isEmpty());
        host.back().tap("tv_trust_lease");
        assertEquals("已上架", host.text("tv_goods_type"));
        // This unshelve has no toast check; the delete that follows on the off-shelf page empties
        // the list.
        host.tap("tv_goods_unshelve");
        host.back().tap("tv_trust_lease").swipe("goods_manage_view_page", true).tap("tv_goods_delete");
        assertEquals("删除成功", AppHost.toast());
        host.back().tap("tv_trust_lease");
        assertTrue(host.find("tv_goods_type").isEmpty());
    }

    /** Seed for 13813000005: a sold order 421 (the buyer claimed it). Shipped, logistics added, delivered. */
    @Test
    public void soldOrderIsShippedWithLogisticsAndDelivered() {
        // Two swipes reach the sold orders, where the seeded order waits for shipping.
        AppHost host = Logins.signUp("13813000005").tap("tv_trust_order").swipe("main_view_pager", true)
                .swipe("trust_order_view_page", true);
        assertEquals("待发货", host.text("tv_order_state"));
        // Shipping is confirmed with cb_balance_pay checked, which moves the order to 待收货.
        host.tap("tv_order_shipments").tap("cb_balance_pay").tap("ll_confirm");
        assertEquals("发货成功!", AppHost.toast());
        assertEquals("待收货", host.text("tv_order_state"));
        // An empty logistics name is refused before the name and number are typed.
        host.tap("tv_order_add_logistics").tap("tv_confirm");
        assertEquals("请输入物流名称", AppHost.toast());
        host.type("et_logistics_name", "顺丰").type("et_logistics_number", "SF1001").tap("tv_confirm");
        assertEquals("物流信息添加成功", AppHost.toast());
        host.tap("tv_order_logistics");
        assertEquals(OrderLogisticsActivity.class, host.top().getClass());
        // Confirming delivery in the dialog completes the order.
        host.back().tap("tv_order_delivery").tapText("确定");
        assertEquals("确认收货成功!", AppHost.toast());
        assertEquals("已完成", host.text("tv_order_state"));
    }

    /** Buys 佳能EOS R6 black 单机身 in the mall, has Alipay's notice mark it paid and opens the buy orders. */
    private static void buyAndPay(AppHost host, String phone) {
        // Picks black and the 单机身 set, so the paid order's detail reads 黑色/单机身.
        host.tap("tv_trust_order").row("rv_trust_mall_list", 0, false).tap("tv_confirm")
                .tapText("黑色").tapText("单机身").tap("tv_confirm", 0);
        // AlipayNotice marks this phone's latest order paid on the server and must report success.
        assertTrue(AlipayNotice.payLatest(AppHost.server(), phone));
        // Back to the workbench, then to the buy orders page of the trust screen.
        host.back().back().tap("tv_trust_order").swipe("main_view_pager", true);
    }

    /** The Alipay app on the device (the payment itself is the stand-in's: always unpaid). */
    private static void installAlipay(AppHost host) {
        // An otherwise empty PackageInfo under the payment app's package name is installed into
        // the shadow package manager.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(host.app().getPackageManager()).installPackage(alipay);
    }
}
