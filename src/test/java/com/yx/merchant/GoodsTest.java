/*
 * Runs goods management end to end against the in-process server behind AppHost.server(). The
 * tests cover releasing goods with photos, colours, store classes, set meals, parameters and a
 * rich description, then shelving, unshelving, deleting, viewing details and paging. Each test
 * starts from goodsManage, which signs up a phone, certifies the store by a direct post, goes
 * through the wallet and back so the workbench reloads, and then opens the goods screen. post and
 * get talk to the server directly with the userId (and, for post, the businessId) stored in the
 * "user" preferences, and fail the test unless the answer's code is "200". Photo steps answer the
 * picker with answerPhoto(null), confirm with "sure", and wait in until for the upload to reach
 * the activity's fields.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.activity.GoodsDetailsActivity;
import com.yx.merchant.activity.GoodsManageActivity;
import com.yx.merchant.activity.GoodsReleaseActivity;
import com.yx.merchant.activity.GoodsSpecActivity;
import com.yx.merchant.activity.HtmlTextActivity;
import com.yx.merchant.activity.PhotoActivity;
import com.yx.merchant.adapter.GoodsAdapter;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Goods: the management tabs, release and its sub-screens, details; photos go to the object store. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /** Banner by album, main photo by camera: each is confirmed, uploaded and served back. */
    @Test
    public void releasePhotosAreTakenOrPickedConfirmedAndUploaded() throws IOException {
        // Store type "1"; at the end of this test its spec screen has no instalment checkbox,
        // while the spec test uses type "2" and ticks it.
        AppHost host = goodsManage("13811000001", "1").tap("tv_goods_release");
        GoodsReleaseActivity release = (GoodsReleaseActivity) host.top();
        // The camera and storage permissions are granted up front, so the album and camera choices
        // below need no permission answer.
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(host.find("iv_banner_2").isEmpty());
        // btn_xc is the album choice used for banners and btn_pz the camera choice used for the
        // main photo; only one banner slot exists until a first photo is uploaded.
        host.tap("iv_banner_1").tap("btn_xc");
        host.answerPhoto(null);
        assertEquals(PhotoActivity.class, host.top().getClass());
        host.tap("sure");
        // The upload is asynchronous; until polls until the activity has recorded one uploaded
        // URL.
        until(host, () -> release.uploadedImageUrls.size() == 1);
        assertEquals(1, host.find("iv_banner_2").size());
        // a new photo for the first banner takes the old one's place
        String first = release.banner1Url;
        host.tap("iv_banner_1").tap("btn_xc").answerPhoto(null).tap("sure");
        until(host, () -> !first.equals(release.banner1Url));
        // Replacing banner 1 leaves exactly one uploaded URL, the new banner1Url, rather than
        // appending a second.
        assertEquals(java.util.List.of(release.banner1Url), release.uploadedImageUrls);
        host.tap("iv_goods_image").tap("btn_pz");
        host.answerPhoto(null);
        host.tap("sure");
        until(host, () -> release.titleImageUrl != null);
        // a colour with its own photo
        host.tap("ll_goods_colour").tap("iv_colour_image").tap("btn_xc");
        host.answerPhoto(null);
        host.tap("sure");
        until(host, () -> release.colourImageUrl != null);
        host.type("et_sku_colour_add", "银色").tap("tv_sku_colour_add").tap("tv_confirm");
        JsonObject colour = get(host, "/business/commodity/getColour").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("银色", colour.get("colourName").getAsString());
        // The banner, title image and the colour image as stored on the server must each be served
        // back with status 200 and a non-empty body.
        for (String url : new String[]{release.uploadedImageUrls.get(0), release.titleImageUrl, colour.get("colourImg").getAsString()}) {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, c.getResponseCode());
            assertTrue(c.getContentLength() > 0);
        }
        // without a banner photo nothing is sent; a personal store offers no instalments
        host.back().tap("tv_goods_release").tap("tv_goods_release");
        assertEquals("上传至少一张轮播图", AppHost.toast());
        host.tap("ll_goods_spec");
        assertTrue(host.find("cb_deal_fenqi").isEmpty());
        assertEquals(1, host.find("cb_deal_lease").size());
    }

    /** Colours and store classes: added on the server, picked, deleted; empty names refused. */
    @Test
    public void colourAndStoreClassDialogsAddPickAndDelete() throws IOException {
        AppHost host = goodsManage("13811000002", "1").tap("tv_goods_release");
        host.tap("ll_goods_colour").tap("tv_sku_colour_add");
        // An empty colour name is refused before anything is sent.
        assertEquals("属性不能为空", AppHost.toast());
        host.type("et_sku_colour_add", "黑色").tap("tv_sku_colour_add").type("et_sku_colour_add", "白色").tap("tv_sku_colour_add");
        host.tapText("白色").tap("tv_confirm");
        assertEquals("白色", host.text("tv_goods_colour"));
        // In delete mode, closing entry 0 (黑色) leaves only 白色 on the server, as the next lines
        // check.
        host.tap("ll_goods_colour").tap("tv_sku_colour_delete").tap("iv_colour_close", 0);
        host.tap("tv_confirm");
        JsonArray colours = get(host, "/business/commodity/getColour").getAsJsonArray("data");
        assertEquals(1, colours.size());
        assertEquals("白色", colours.get(0).getAsJsonObject().get("colourName").getAsString());
        // in a long list a row scrolled in shows its own tick, not the tick of the row it was before
        for (int i = 0; i < 40; i++) {
            // Forty more colours make the list longer than one screen, so scrolling reuses row
            // views.
            post(host, "/business/commodity/saveColour", "{\"colourName\":\"色" + i + "\"}");
        }
        host.back().tap("tv_goods_release").tap("ll_goods_colour").tapText("白色");
        RecyclerView list = (RecyclerView) host.view("rv_sku_colour", 0);
        list.scrollBy(0, list.getHeight());
        host.settle();
        // 白色 was ticked at the top of the list; after scrolling by one list height, no visible
        // checkbox may be ticked, so a reused row must not keep the old tick.
        assertTrue(host.find("cb_colour_child").stream().noneMatch(box -> ((CheckBox) box).isChecked()));
        host.back().back().tap("tv_goods_release");

        host.tap("ll_goods_class").tap("tv_sku_class_add");
        // An empty class name is refused the same way as an empty colour name.
        assertEquals("分类不能为空", AppHost.toast());
        host.type("et_sku_class_add", "相机").tap("tv_sku_class_add").type("et_sku_class_add", "镜头").tap("tv_sku_class_add");
        host.tapText("相机").tapText("镜头").tap("tv_confirm");
        assertEquals("相机,镜头", host.text("tv_goods_class"));
        // Closing entry 1 in delete mode removes one of the two classes; store classes live under
        // the homeRotation endpoints, so the server is asked there and must hold one.
        host.tap("ll_goods_class").tap("tv_sku_class_delete").tap("iv_colour_close", 1).tap("tv_confirm");
        assertEquals(1, post(host, "/homeRotation/GetHomeRotationAll", "{}").getAsJsonArray("data").size());

        // the platform's category tree, browsed and searched; the agreement page
        host.tap("ll_goods_category");
        assertEquals(1, host.findText("家电").size());
        host.tapText("数码").tapText("摄影摄像");
        assertEquals(1, host.findText("微单相机").size());
        // Searching replaces the browsed level: a leaf from another branch appears and the leaf
        // browsed before is gone.
        host.type("et_goods_category_search", "机器人");
        assertEquals(1, host.findText("扫地机器人").size());
        assertTrue(host.findText("微单相机").isEmpty());
        host.back().tap("tv_goods_protocol");
        assertEquals(HtmlTextActivity.class, host.top().getClass());
    }

    /** A set meal with direct buy, instalment periods and lease terms; parameters and description. */
    @Test
    public void specArgumentsAndDescriptionFillTheReleaseScreen() throws IOException {
        // Store type "2", so the spec screen offers the instalment checkbox.
        AppHost host = goodsManage("13811000003", "2").tap("tv_goods_release").tap("ll_goods_spec");
        assertEquals(GoodsSpecActivity.class, host.top().getClass());
        host.type("et_combo_name", "标准套餐").type("et_combo_price", "99").type("et_combo_stock", "5");
        // Direct buy, instalment with period 6, and lease are ticked; together they become the
        // three lease types asserted on the saved set meal.
        host.tap("cb_deal_buy").tap("cb_deal_fenqi").tapText("6").tap("cb_deal_lease");
        host.tap("tv_combo_rent_repay").tap("tv_confirm");
        // Confirming a rent term with neither a day count nor a rent is refused.
        assertEquals("请选择天数或填写租金", AppHost.toast());
        host.tap("rl_rent_num").tapText("确定").type("et_combo_deposit_day", "10");
        host.tap("tv_head_end").tap("iv_combo_close").tap("tv_confirm");
        // Once a term is confirmed, the spec screen names it by its day count, 30.
        assertEquals("30", host.text("tv_rent_name"));
        GoodsSpecActivity spec = (GoodsSpecActivity) host.top();
        host.tap("iv_combo_image").tap("btn_pz").allow();
        host.answerPhoto(null);
        host.tap("sure");
        // imageUrl starts empty, so a non-empty value means the set-meal photo upload finished.
        until(host, () -> !spec.imageUrl.isEmpty());
        // tv_head_end saves the set meal and returns to the release screen, whose specAdapter then
        // holds it with its photo URL.
        host.type("et_combo_deposit", "500").tap("tv_head_end");
        assertEquals(GoodsReleaseActivity.class, host.top().getClass());
        GoodsReleaseActivity release = (GoodsReleaseActivity) host.top();
        assertEquals("标准套餐", host.text("tv_goods_name"));
        assertEquals(3, release.specAdapter.getData().get(0).getLeaseTypes().size());
        assertEquals(spec.imageUrl, release.specAdapter.getData().get(0).getSetmealImg());
        // an edit ticks only the instalment period picked before, and sends it once
        host.row("rv_goods_spec", 0, false);
        assertEquals(1, host.find("cb_colour_child").stream().filter(box -> ((CheckBox) box).isChecked()).count());
        host.tap("tv_head_end");
        assertEquals(1, release.specAdapter.getData().get(0).getLeaseTypes().stream()
                .filter(type -> "2".equals(type.getLeasetypeId())).findFirst().get().getLeaseterms().size());

        host.tap("ll_goods_arguments").tap("tv_head_end").tap("tv_confirm");
        // Confirming an empty parameter row is refused.
        assertEquals("请选择名称或填写数据", AppHost.toast());
        // The empty row is closed first, then a name and value are entered, giving one parameter
        // on the release screen.
        host.tap("iv_combo_close").type("et_arguments_name", "品牌").type("et_arguments_data", "索尼").tap("tv_confirm");
        assertEquals(1, release.parametersList.size());
        assertEquals("索尼", release.parametersList.get(0).getParameterContent());

        // Plain typed text shows in the release screen's description field.
        host.tap("ll_goods_describe").type("richEditText", "A7M4 new").tap("tv_head_end");
        assertTrue(host.text("tv_goods_describe").contains("A7M4 new"));
    }

    /** The description editor: a selection made bold, a picture from the gallery uploaded and embedded. */
    @Test
    public void descriptionEditorStylesTextAndEmbedsAnUploadedPicture() throws IOException {
        AppHost host = goodsManage("13811000007", "1").tap("tv_goods_release").tap("ll_goods_describe");
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        host.type("richEditText", "Hello world");
        ((android.widget.EditText) host.view("richEditText", 0)).setSelection(0, 5);
        host.tap("btn_bold");
        ((android.widget.EditText) host.view("richEditText", 0)).setSelection(11);
        host.tap("btn_img");
        host.answerPhoto(null);
        // The test waits until the editor text grows from 11 to 12 characters, which is how it
        // detects the embedded picture.
        until(host, () -> ((TextView) host.view("richEditText", 0)).length() == 12);
        host.tap("tv_head_end");
        String html = host.text("tv_goods_describe");
        assertTrue(html, html.contains("<b>Hello</b> world"));
        // (?s) lets . cross newlines, and the greedy leading .* makes the capture the src of the
        // last <img> in the HTML.
        String url = html.replaceAll("(?s).*<img src=\"([^\"]+)\".*", "$1");
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    /** On-sale and warehouse tabs: shelve, unshelve and delete rows; filter by store class. */
    @Test
    public void manageTabsShelveUnshelveDeleteAndFilterByStoreClass() throws IOException {
        AppHost host = goodsManage("13811000004", "1");
        // The server returns the class ids, and each goods item is tied to one of them.
        String camera = addClass(host, "相机"), lens = addClass(host, "镜头");
        addGoods(host, "微单A", camera);
        addGoods(host, "镜头B", lens);
        host.back().tap("tv_goods_manage");
        // Both goods start in the warehouse, so the on-sale tab shown first is empty.
        assertEquals(1, host.find("tv_no_info").size());
        host.swipe("goods_manage_view_page", true);
        assertEquals("微单A", host.text("tv_goods_name"));
        // Picking the second store class on the left filters the warehouse list down to 镜头B.
        host.row("rv_store_class_left", 1, false);
        assertEquals("镜头B", host.text("tv_goods_name"));
        host.tap("tv_goods_shelve");
        assertEquals("提交上架申请成功", AppHost.toast());
        // A shelved goods item leaves the warehouse list.
        assertTrue(host.find("tv_goods_name").isEmpty());
        host.back().tap("tv_goods_manage");
        host.row("rv_store_class_left", 1, false);
        assertEquals("镜头B", host.text("tv_goods_name"));
        // Back on the on-sale tab with the same class picked, 镜头B shows as on sale; unshelving
        // returns it to the warehouse, where it is deleted.
        assertEquals("已上架", host.text("tv_goods_start"));
        host.tap("tv_goods_unshelve");
        assertEquals("下架成功", AppHost.toast());
        host.swipe("goods_manage_view_page", true).tap("tv_goods_delete");
        assertEquals("删除成功", AppHost.toast());
        assertEquals(1, post(host, "/homeRotation/GetHomeRotationList", "{\"selectType\":\"5\"}").getAsJsonArray("data").size());
    }

    /** Details: prices, the spec chooser's lease prices, parameters; putaway, edit, delete. */
    @Test
    public void detailsShowPricesSpecChooserAndParametersAndOfferEditAndDelete() throws IOException {
        AppHost host = goodsManage("13811000005", "1");
        addGoods(host, "微单A", addClass(host, "相机"));
        // Opens the first row of the warehouse tab, which is the only goods item.
        host.back().tap("tv_goods_manage").swipe("goods_manage_view_page", true).row("rv_fragment_goods", 0, false);
        assertEquals(GoodsDetailsActivity.class, host.top().getClass());
        assertEquals("微单A", host.text("tv_goods_name"));
        // The amounts come from addGoods: set-meal price 2999, deposit 500, and one 30-day term at
        // 10 a day.
        assertEquals("直购：¥2999", host.text("tv_goods_buy"));
        assertEquals("租赁：¥10", host.text("tv_goods_lease"));
        assertEquals("商品押金：¥500", host.text("tv_goods_cash_pledge"));
        assertEquals("30天起租", host.text("tv_goods_start_day"));
        assertEquals("品牌：索尼", host.text("tv_goods_arguments"));

        // a picture in the description opens full screen
        TextView describe = (TextView) host.view("tv_goods_describe", 0);
        ((android.text.Spanned) describe.getText()).getSpans(0, describe.length(), android.text.style.ClickableSpan.class)[0].onClick(describe);
        host.settle();
        assertEquals(cc.shinichi.library.view.ImagePreviewActivity.class, host.top().getClass());
        assertEquals(base() + "/d.jpg", host.top().getIntent().getStringArrayListExtra(cc.shinichi.library.view.ImagePreviewActivity.IMAGES).get(0));
        host.back();

        // The spec chooser shows the set meal's 2999 until the 30-day term is picked, then its day
        // rate 10/天; choosing 直购 restores 2999 and hides the term list.
        host.tap("ll_goods_combo").tapText("租赁").tapText("租完归还").tapText("标准套餐");
        assertEquals("2999", host.text("tv_product_money"));
        host.tapText("30");
        assertEquals("10/天", host.text("tv_product_money"));
        host.tapText("直购");
        assertEquals("2999", host.text("tv_product_money"));
        assertTrue(host.find("rv_combo_tenancy_term").isEmpty());
        host.tap("iv_dialog_close").tap("ll_goods_arguments");
        assertEquals("索尼", host.text("tv_arguments_content"));
        // The edit screen is filled from the stored goods: name, colour, class, and the set meal's
        // deposit and term.
        host.back().tap("tv_goods_edit");
        assertEquals(GoodsReleaseActivity.class, host.top().getClass());
        assertEquals("微单A", host.text("et_goods_name"));
        assertEquals("黑色", host.text("tv_goods_colour"));
        assertEquals("相机", host.text("tv_goods_class"));
        host.row("rv_goods_spec", 0, false);
        assertEquals("500", host.text("et_combo_deposit"));
        assertEquals("30", host.text("tv_rent_name"));
        // Raising nothing else, the set-meal price is changed to 2599 and the saved value shows on
        // the release screen.
        host.type("et_combo_price", "2599").tap("tv_head_end");
        assertEquals("2599", host.text("tv_goods_money"));
        // Submitting with the agreement ticked is refused at the newness check, so the goods is
        // then put on sale from the details screen instead.
        host.tap("cb_check_agreement").tap("tv_goods_release");
        assertEquals("请选择成新度", AppHost.toast());
        host.back().tap("tv_goods_putaway");
        assertEquals("提交上架申请成功", AppHost.toast());
        // on sale, the details offer only to take it off the shelf
        host.swipe("goods_manage_view_page", false).row("rv_fragment_goods", 0, false);
        assertTrue(host.find("tv_goods_edit").isEmpty() && host.find("tv_goods_add_delete").isEmpty());
        host.tap("tv_goods_unshelve");
        assertEquals("下架成功", AppHost.toast());
        host.swipe("goods_manage_view_page", true).row("rv_fragment_goods", 0, false).tap("tv_goods_add_delete");
        assertEquals("删除成功", AppHost.toast());
        assertEquals(GoodsManageActivity.class, host.top().getClass());
        // After the deletion, the list query for this store comes back empty.
        assertEquals(0, post(host, "/homeRotation/GetHomeRotationList", "{}").getAsJsonArray("data").size());
    }

    @Test
    public void warehouseShowsTenAtATimeAndTheRestOnPullUp() {
        AppHost host = goodsManage("13811000006", "1");
        String camera = addClass(host, "相机");
        // Twelve goods make one page more than the ten rows the first load shows.
        for (int i = 1; i <= 12; i++) {
            addGoods(host, "商品" + i, camera);
        }
        host.back().tap("tv_goods_manage").swipe("goods_manage_view_page", true);
        GoodsAdapter rows = (GoodsAdapter) ((RecyclerView) host.view("rv_fragment_goods", 0)).getAdapter();
        assertEquals(10, rows.getData().size());
        // Newest first: 商品12, added last, heads the list.
        assertEquals("商品12", host.text("tv_goods_name"));
        // Scrolling to the end loads the second page, which holds the other two rows, ending with
        // 商品1.
        host.scrollToEnd("rv_fragment_goods");
        assertEquals(12, rows.getData().size());
        assertEquals("商品1", rows.getData().get(11).getCommodityName());
        // the last page was short: no more loading
        assertFalse(((SmartRefreshLayout) host.view("smart_refresh_fragment_goods", 0)).autoLoadMore());
    }

    // ---- helpers

    /** A new certified store (the certification the store-info screens submit) on the goods screen. */
    private static AppHost goodsManage(String phone, String storeType) {
        // The certification is posted directly, and the wallet round trip brings the workbench
        // back to the front, so it reloads with the store certified before goods management is
        // opened.
        AppHost host = Logins.signUp(phone);
        post(host, "/business/authentication/authentication", "{\"type\":\"" + storeType + "\",\"businessName\":\"商铺\"}");
        host.tap("iv_home_wallet").back();
        return host.tap("tv_goods_manage");
    }

    private static String addClass(AppHost host, String name) {
        // Adds a store class with sort "0" and state "1", and returns the homeRotationId the
        // server assigns in the answer's data.
        JsonObject added = post(host, "/homeRotation/AddHomeRotation", "{\"homeRotationName\":\"" + name + "\",\"homeRotationSort\":\"0\",\"state\":\"1\"}");
        return added.getAsJsonObject("data").get("homeRotationId").getAsString();
    }

    /** A goods item as the release screen sends it (its newness picker offers only hidden strings). */
    private static void addGoods(AppHost host, String name, String classId) {
        // saveColour answers with the colour list, and its last entry is taken as the colour just
        // saved.
        JsonArray colours = post(host, "/business/commodity/saveColour", "{\"colourName\":\"黑色\",\"state\":\"1\"}").getAsJsonArray("data");
        String colourId = colours.get(colours.size() - 1).getAsJsonObject().get("id").getAsString();
        // The tests read back these fields: price 2999, deposit 500, stock 5, a parameter 品牌/索尼,
        // two lease types "3" and "101" (the latter with one 30-day term at 10 a day), and a
        // description embedding base()/d.jpg.
        post(host, "/business/commodity/commodityAdd", "{\"commodityName\":\"" + name + "\",\"commodityTitleimg\":\"t.jpg\","
                + "\"commodityRotationimg\":\"a.jpg\",\"classThreeid\":111,\"colourids\":\"" + colourId + "\",\"chengXin\":\"100\","
                + "\"homeRotationIds\":[{\"homeRotationId\":" + classId + "}],\"commodityDetailsimg\":\"<p>全新</p><img src=\\\"" + base() + "/d.jpg\\\">\","
                + "\"commodityParameters\":[{\"parameterName\":\"品牌\",\"parameterContent\":\"索尼\"}],"
                + "\"commoditySetmeals\":[{\"setmealName\":\"标准套餐\",\"setmealMoney\":\"2999\",\"setmealYamoney\":\"500\",\"stockNumber\":\"5\","
                + "\"leaseTypes\":[{\"leasetypeId\":\"3\"},{\"leasetypeId\":\"101\",\"leaseterms\":"
                + "[{\"leaseData\":\"30\",\"leaseCycleId\":\"33\",\"dataMoney\":\"10\",\"houqiMoney\":300}]}]}]}");
    }

    private static void until(AppHost host, java.util.function.BooleanSupplier done) {
        // The condition is checked again after host.until, so the test fails here if it never
        // became true.
        host.until(done);
        assertTrue(done.getAsBoolean());
    }

    private static String user(AppHost host, String key) {
        // Reads the values the app keeps in the "user" preferences; a missing key gives an empty
        // string.
        return host.app().getSharedPreferences("user", 0).getString(key, "");
    }

    /** Sends a request for this store as the app does (JSON body) and returns the answer. */
    private static JsonObject post(AppHost host, String path, String json) {
        JsonObject body = JsonParser.parseString(json).getAsJsonObject();
        // addProperty replaces any same-named key already in json, so the stored userId and
        // businessId always win.
        body.addProperty("userId", user(host, "userId"));
        body.addProperty("businessId", user(host, "businessId"));
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            return read(c);
        } catch (IOException e) {
            // IO failures are rethrown unchecked, so post needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject get(AppHost host, String path) throws IOException {
        // The userId is appended without encoding, as the only query parameter.
        return read((HttpURLConnection) new URL(base() + path + "?userId=" + user(host, "userId")).openConnection());
    }

    private static JsonObject read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes the whole stream one token; an empty body would make next()
            // throw NoSuchElementException.
            JsonObject answer = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
            // The whole reply is the assertion message, so a code other than "200" shows what the
            // server said.
            assertEquals(answer.toString(), "200", answer.get("code").getAsString());
            return answer;
        }
    }

    private static String base() {
        // The server listens on loopback at the port AppHost.server() reports, so each URL is
        // built at call time.
        return "http://127.0.0.1:" + AppHost.server().getPort();
    }
}
