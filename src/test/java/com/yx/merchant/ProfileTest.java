/*
 * Robolectric tests walk the me tab's profile screens after a fresh sign-up with Logins, asserting
 * toasts, view texts and the top activity after each step. The chained calls on one AppHost run
 * the screens in order, so the order of the steps is the flow being checked. The first test edits
 * the contact fields and picks an address near a location set through the amap.location system
 * property. The second replaces the store logo and background with photos and checks through
 * assertServed that their URLs answer. The third checks the settings screen, its agreement links
 * and the cancellation dialog.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.yx.merchant.activity.ChangeStoreNameActivity;
import com.yx.merchant.activity.HtmlTextActivity;
import com.yx.merchant.activity.MainActivity;
import com.yx.merchant.activity.PersonInfoActivity;
import com.yx.merchant.activity.PersonStoreActivity;
import com.yx.merchant.activity.SettingActivity;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import cc.shinichi.library.view.ImagePreviewActivity;

/** The me tab's profile screens: contact info, store logo and background, settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Name, phone and e-mail are typed; the address is a place found near the device's location. */
    @Test
    public void contactInfoIsEditedAndTheAddressPickedFromTheMap() {
        // The value is two numbers followed by the province, city, district and street parts;
        // those four parts joined give the address asserted later, so the property is set before
        // sign-up.
        System.setProperty("amap.location", "30.2741,120.1551,浙江省,杭州市,西湖区,文三路90号");
        AppHost host = Logins.signUp("13814000011").tapText("我的").tap("ll_person_info");
        // Each row holds the row to tap, the input field, the toast expected when the field is
        // left empty, and the new value.
        String[][] edits = {{"ll_contact_name", "et_input_name", "联系人不能为空", "王五"},
                {"ll_contact_phone", "et_input_phone", "手机号不能为空", "13814000012"},
                {"ll_contact_email", "et_input_email", "电子邮箱不能为空", "wangwu@mail.example"}};
        for (String[] edit : edits) {
            // Clearing the field with rl_del_1 and confirming must be refused with the row's
            // empty-field toast before the real value is typed.
            host.tap(edit[0]).tap("rl_del_1").tap("tv_confirm");
            assertEquals(edit[2], AppHost.toast());
            host.type(edit[1], edit[3]).tap("tv_confirm");
            assertEquals("修改成功", AppHost.toast());
            // A successful edit returns to PersonInfoActivity, which the next iteration taps its
            // row from.
            assertEquals(PersonInfoActivity.class, host.top().getClass());
        }
        assertEquals("王五", host.text("tv_contact_name"));
        assertEquals("13814000012", host.text("tv_contact_phone"));
        assertEquals("wangwu@mail.example", host.text("tv_contact_email"));

        // The location permission is granted before the address row is opened, and the next
        // assertion expects the current address already resolved from the property's location.
        shadowOf(host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host.tap("ll_contact_address");
        assertEquals("浙江省杭州市西湖区文三路90号", host.text("tv_current_address"));
        host.tap("tv_search_address");
        // Searching with an empty box is refused with a toast.
        assertEquals("请输入地址", AppHost.toast());
        host.type("et_search_address", "黄龙体育中心").tap("tv_search_address");
        assertEquals("黄龙体育中心", host.text("tv_pio_name"));
        // Picking the first search result returns to the info screen, and the address shown there
        // is the current location's, not the search result's name.
        host.row("rv_address_select", 0, false);
        assertEquals(PersonInfoActivity.class, host.top().getClass());
        assertEquals("浙江省杭州市西湖区文三路90号", host.text("tv_contact_address"));
        // Cleared so that later tests start without the location override.
        System.clearProperty("amap.location");
    }

    /** The logo is taken with the camera, the background picked from the gallery; both go up by OSS. */
    @Test
    public void storeLogoAndBackgroundAreReplacedWithPhotos() throws IOException {
        AppHost host = Logins.signUp("13814000013").tapText("我的");
        host.tap("ll_store_name");
        // The store code is read only to check that it is filled in.
        String code = host.text("tv_store_code");
        assertTrue(!code.isEmpty());
        // An empty store name is refused, and the rename screen stays on top.
        host.tap("ll_store_name").tap("rl_del_1").tap("tv_confirm");
        assertEquals("商铺名称不能为空", AppHost.toast());
        assertEquals(ChangeStoreNameActivity.class, host.top().getClass());
        // the system rebuilds the logo screen while the camera is in front
        host.back().tap("ll_store_img").tap("iv_person_img").tap("btn_pz").allow().recreate().answerPhoto(null).tap("sure");
        // The upload can finish after the tap, so the check waits until PersonStoreActivity is on
        // top again.
        assertEquals(PersonStoreActivity.class, host.until(() -> host.top() instanceof PersonStoreActivity).top().getClass());
        host.tap("ll_store_background").tap("iv_store_background").tap("btn_xc").allow().answerPhoto(null).tap("sure");
        assertEquals(PersonStoreActivity.class, host.until(() -> host.top() instanceof PersonStoreActivity).top().getClass());
        host.tap("ll_store_background");
        // The background URL handed to the screen must answer HTTP 200, which shows the uploaded
        // file is served.
        assertServed(host.top().getIntent().getStringExtra("background"));
        host.back().back();

        // Two backs leave the store screens for MainActivity, where the logo opens the image
        // preview with the new logo's URL first.
        assertEquals(MainActivity.class, host.top().getClass());
        host.tap("iv_store_img");
        assertServed(host.top().getIntent().getStringArrayListExtra(ImagePreviewActivity.IMAGES).get(0));
    }

    /**
     * Checks the version text and both agreement links, then shows that confirming the
     * cancellation request keeps the user logged in.
     */
    @Test
    public void settingsShowTheVersionAndAgreementsAndTakeACancellationRequest() {
        AppHost host = Logins.signUp("13814000014").tapText("我的").tap("ll_person_setting");
        assertEquals("当前版本：1.0", host.text("tv_version_name"));
        // Each link holds the text to tap, the title HtmlTextActivity must receive, and the page
        // name its URL must end with.
        String[][] links = {{"tv_user_protocol", "服务协议", "shangjiajinzhuxieyi.html"}, {"tv_privacy_protocol", "隐私协议", "gerenxinxibaohuzhence.html"}};
        for (String[] link : links) {
            host.tap(link[0]);
            assertEquals(HtmlTextActivity.class, host.top().getClass());
            assertEquals(link[1], host.top().getIntent().getStringExtra("title"));
            assertTrue(host.top().getIntent().getStringExtra("enterUrl").endsWith("/" + link[2]));
            host.back();
        }
        // Cancelling the dialog keeps SettingActivity on top and leaves no tv_cancel view behind.
        host.tap("tv_logout").tapText("取消");
        assertEquals(SettingActivity.class, host.top().getClass());
        assertTrue(host.find("tv_cancel").isEmpty());
        host.tap("tv_logout").tapText("确定");
        assertEquals("申请注销账号已提交", AppHost.toast());
        assertEquals(MainActivity.class, host.top().getClass());
        // The request only submits a cancellation: the is_login flag is still true afterwards.
        assertTrue(host.app().getSharedPreferences("user", 0).getBoolean("is_login", false));
    }

    /**
     * Opens a plain connection and asserts status 200 without reading the body.
     */
    private static void assertServed(String url) throws IOException {
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }
}
