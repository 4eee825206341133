/*
 * Robolectric tests cover store certification from the me tab, and store info and addresses from
 * the workbench's store management, each after a fresh sign-up. The certification flows step
 * through the validation toasts in order, fill photo slots through photo, and read the saved
 * values back on the store info screens. One test first certifies the store directly through
 * Requests.send, so the upgrade screens start from a certified store. Uploaded images are checked
 * by opening their URL and expecting HTTP 200.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.CheckBox;

import com.yx.merchant.activity.AddressManageActivity;
import com.yx.merchant.activity.MainActivity;
import com.yx.merchant.activity.StoreCertificateActivity;
import com.yx.merchant.activity.StoreInfoActivity;
import com.yx.merchant.activity.StoreInfoManageActivity;
import com.yx.merchant.dialog.Buffer_CircleDialog;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;
import com.yx.merchant.host.Requests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import cc.shinichi.library.view.ImagePreviewActivity;

/** Store certification (me tab), store info and addresses (store management on the workbench). */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /** The OCR recognises nothing, so the ID fields are typed; the store info screens show what was sent. */
    @Test
    public void personalCertificationWithIdPhotosShowsInStoreInfo() throws IOException {
        AppHost host = Logins.signUp("13814000001").tapText("我的");
        // Camera and storage are granted up front, so the photo steps below need no allow() call.
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("ll_store_info").type("et_store_name", "一四数码").tap("tv_next");
        // Next is refused until a main category is picked.
        assertEquals("请选择主营类目", AppHost.toast());
        // The store type and category pickers are confirmed with their defaults, which the next
        // two assertions read back as a personal store and 家电.
        host.tap("ll_store_type").tap("tv_buy_now").tap("ll_store_category").tapText("确定");
        assertEquals("个人商铺", host.text("tv_store_type"));
        assertEquals("家电", host.text("tv_store_category"));

        host.tap("tv_next").tap("tv_confirm");
        assertEquals("请上传身份证正面", AppHost.toast());
        photo(host, "iv_person_certificate_positive");
        // The front photo's URL is taken from the activity's field to compare with the preview
        // opened at the end.
        String front = ((StoreCertificateActivity) host.top()).idFrontUrl;
        host.tap("tv_confirm");
        assertEquals("请上传身份证反面", AppHost.toast());
        photo(host, "iv_person_certificate_reverse");
        assertEquals("", host.text("et_person_name"));
        host.tap("tv_confirm");
        assertEquals("请上填写份证姓名", AppHost.toast());
        host.type("et_person_name", "张三").type("et_person_number", "110101199001011234").type("et_person_public", "北京市公安局")
                .type("et_person_validity", "2020.01.01-2040.01.01").type("et_person_address", "北京市东城区").tap("tv_confirm");
        assertEquals("请填写责任人手机号", AppHost.toast());
        host.type("et_person_phone", "13814000001").tap("tv_confirm");
        // Once the phone number is filled in, the submission returns to MainActivity, which shows
        // the new store name.
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals("一四数码", host.text("tv_store_name"));
        host.tap("ll_store_info");
        // After the application is submitted, tapping the store info row again stays on
        // MainActivity.
        assertEquals(MainActivity.class, host.top().getClass());

        host.tapText("工作台").tap("tv_store_manage").tap("tv_store_info").tap("tv_store_info_basic");
        assertEquals("一四数码", host.text("tv_store_name"));
        assertEquals("家电", host.text("tv_store_category"));
        host.back().tap("tv_store_info_authen");
        assertEquals("张三", host.text("tv_person_name"));
        assertEquals("北京市公安局", host.text("tv_person_public"));
        assertEquals("13814000001", host.text("tv_person_phone"));
        host.tap("iv_person_certificate_positive");
        // The preview must open the same URL that was uploaded for the front of the ID.
        assertEquals(front, host.top().getIntent().getStringArrayListExtra(ImagePreviewActivity.IMAGES).get(0));
    }

    /** A certified personal store upgrades: enterprise only, licence from the gallery, logo from the camera (OSS). */
    @Test
    public void certifiedPersonalStoreUpgradesToEnterprise() throws IOException {
        AppHost host = Logins.signUp("13814000002");
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The userId that sign-up saved in the user preferences goes into the certification
        // request sent straight to the server.
        String userId = host.app().getSharedPreferences("user", 0).getString("userId", "");
        // The businessName and commodityClassids sent here are what the upgrade screen shows next,
        // as the store name and the category 数码.
        Requests.send("/business/authentication/authentication", "{\"userId\":\"" + userId + "\",\"type\":\"1\",\"businessName\":\"一四二数码\","
                + "\"commodityClassids\":\"1\",\"subjectName\":\"李四\",\"subjectCode\":\"110101199202021234\",\"subjectOffice\":\"东城分局\","
                + "\"subjectPhone\":\"13814000002\",\"subjectTime\":\"长期\",\"subjectAddress\":\"北京\",\"numberJust\":\"f.jpg\",\"numberBack\":\"b.jpg\"}");
        // the workbench keeps the store type when shown again
        host.tap("tv_store_manage").back().tap("tv_store_manage").tap("tv_store_info").tap("tv_store_info_authen").tap("tv_store_upgrade");
        assertEquals(StoreInfoActivity.class, host.top().getClass());
        assertEquals("一四二数码", host.text("et_store_name"));
        assertEquals("数码", host.text("tv_store_category"));
        host.tap("tv_next");
        // Next is refused while the personal type is still selected.
        assertEquals("请选择企业商铺", AppHost.toast());
        host.tap("ll_store_type").tap("cb_check_type_2").tap("tv_buy_now").tap("tv_next");
        // The responsible person's name comes prefilled from the request's subjectName.
        assertEquals("李四", host.text("et_person_name"));
        host.tap("tv_confirm");
        assertEquals("请上传公司营业执照", AppHost.toast());
        photo(host, "iv_company_license");
        // The logo upload shows a progress dialog, so the chain waits until it is gone before
        // typing the company fields.
        host.tap("iv_company_logo").tap("btn_pz").answerPhoto(null).tap("sure").until(() -> !Buffer_CircleDialog.isProgressShowing());
        host.type("et_company_name", "一四科技有限公司").type("et_company_address", "北京市东城区1号").type("et_company_validity", "长期")
                .type("et_company_license_number", "91110101MA0000000X").type("et_company_legal_person", "李四").tap("tv_confirm");
        // A complete submission goes back to StoreInfoManageActivity.
        assertEquals(StoreInfoManageActivity.class, host.top().getClass());

        host.back().tap("tv_store_info").tap("tv_store_info_authen");
        assertEquals("一四科技有限公司", host.text("tv_company_name"));
        assertEquals("91110101MA0000000X", host.text("tv_company_license_number"));
        assertEquals("李四", host.text("tv_person_name"));
        host.tap("iv_company_logo");
        String logo = host.top().getIntent().getStringArrayListExtra(ImagePreviewActivity.IMAGES).get(0);
        // The logo URL shown in the preview must be served with HTTP 200.
        assertEquals(200, ((HttpURLConnection) new URL(logo).openConnection()).getResponseCode());
    }

    /** No reviewer in the replacement: the seed holds a rejected application (13814000009). */
    @Test
    public void rejectedApplicationShowsTheFeedbackAndItsFields() {
        // For this seeded account, the store info row opens the rejected application with its
        // feedback line and the values sent before.
        AppHost host = Logins.signUp("13814000009").tapText("我的").tap("ll_store_info");
        assertEquals("问题反馈：身份证照片不清晰", host.text("tv_describe"));
        assertEquals("一四九数码", host.text("et_store_name"));
        assertEquals("个人商铺", host.text("tv_store_type"));
        // Next shows the person screen, filled in from the rejected application.
        host.tap("tv_next");
        assertEquals("王九", host.text("et_person_name"));
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() {
        AppHost host = Logins.signUp("13814000003").tap("tv_store_manage").tap("tv_store_address").tap("tv_add_address");
        // Fields are checked in order: the name first, then the city once the name, phone and
        // street are typed.
        host.tap("tv_confirm");
        assertEquals("请填写姓名", AppHost.toast());
        host.type("et_user_name", "王五").type("et_user_phone", "13814000003").type("et_user_address", "解放路8号").tap("tv_confirm");
        assertEquals("请选择城市", AppHost.toast());
        // The city picker is confirmed with its default, which reads back as the asserted
        // province, city and district.
        host.tap("ll_city_select").tapText("确定");
        assertEquals("广东省广州市番禺区", host.text("tv_user_city"));
        // When the address is edited later, cb_receipt_default is expected checked and
        // cb_deliver_default unchecked.
        host.tap("cb_receipt_default").tap("cb_default_address").tap("tv_confirm");
        assertEquals("添加成功", AppHost.toast());
        assertEquals(AddressManageActivity.class, host.top().getClass());
        assertEquals("王五", host.text("tv_address_name"));
        assertEquals("收货地址", host.text("tv_address_type"));
        assertEquals(View.VISIBLE, host.view("tv_address_default", 0).getVisibility());

        host.tap("iv_update_address");
        assertEquals("编辑地址", host.text("tv_head_title"));
        assertTrue(((CheckBox) host.view("cb_receipt_default", 0)).isChecked());
        assertTrue(!((CheckBox) host.view("cb_deliver_default", 0)).isChecked());
        host.type("et_user_name", "王六").tap("tv_confirm");
        assertEquals("编辑成功", AppHost.toast());
        assertEquals("王六", host.text("tv_address_name"));
        assertEquals("收货地址", host.text("tv_address_type"));

        // Cancelling the delete dialog keeps the single address.
        host.tap("iv_delete_address").tap("tv_cancel");
        assertEquals(1, host.find("tv_address_name").size());
        host.tap("iv_delete_address").tap("tv_confirm");
        assertEquals("删除成功", AppHost.toast());
        assertTrue(host.find("tv_address_name").isEmpty());
    }

    /** Taps a photo slot, picks a picture from the gallery and keeps it. */
    private static void photo(AppHost host, String slot) throws IOException {
        // No allow() step is needed because both callers grant camera and storage first.
        host.tap(slot).tap("btn_xc").answerPhoto(null).tap("sure");
    }
}
