package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.yx.merchant.activity.FindCentreActivity;
import com.yx.merchant.activity.FindReleaseActivity;
import com.yx.merchant.activity.FollowActivity;
import com.yx.merchant.activity.GoodsDetailsActivity;
import com.yx.merchant.activity.OtherFindCentreActivity;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;
import com.yx.merchant.host.Requests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The circle from the Me tab: the header and feed, likes and comments, the post editor, drafts, the
 * visibility setting, fans and following, and another user's circle. The editor's visibility and
 * post-type options are hidden strings, so it cannot publish: posts and drafts are sent here as the
 * editor sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /** The header and the feed: ten posts a page, more on pull-up, a pull refreshes; a post's goods and pictures. */
    @Test
    public void myCircleShowsTheHeaderAndAPagedFeedAndOpensGoodsAndPictures() {
        AppHost host = Logins.signUp("13817000001");
        String me = user(host);
        String goods = goodsOnSale(me, "微单A");
        for (int i = 1; i <= 11; i++) {
            publish(me, "动态" + i, "", 2);
        }
        host.tapText("我的").tap("ll_person_find");
        assertEquals(FindCentreActivity.class, host.top().getClass());
        assertEquals("商铺", host.text("tv_user_name"));
        assertEquals("0", host.text("tv_user_fans"));
        assertEquals(10, rows(host, "recyclerView"));
        host.scrollToEnd("recyclerView");
        assertEquals(11, rows(host, "recyclerView"));
        publish(me, "动态12", goods, 2);
        host.pullDown("recyclerView");
        assertEquals(10, rows(host, "recyclerView"));
        assertEquals(1, host.findText("动态12").size());
        assertEquals("关联商品：微单A", host.text("tv_goods"));

        host.tap("iv_nine_picture");
        assertEquals(1, host.find("imageWatcher").size());
        host.tap("tv_goods");
        assertEquals(GoodsDetailsActivity.class, host.top().getClass());
        assertEquals("微单A", host.text("tv_goods_name"));
    }

    /** Like and unlike, comment and reply, delete my comment from its long-press menu, delete a post after confirming. */
    @Test
    public void postsAreLikedCommentedRepliedToAndDeleted() {
        AppHost host = Logins.signUp("13817000002");
        String me = user(host);
        publish(me, "第一条", "", 2);
        publish(me, "第二条", "", 2);
        host.tapText("我的").tap("ll_person_find").tap("iv_edit").tapText("赞");
        assertEquals("点赞成功", AppHost.toast());
        assertTrue(host.text("rv_like").contains("13817000002"));
        host.tap("iv_edit").tapText("取消");
        assertEquals("取消点赞", AppHost.toast());
        assertTrue(host.find("rv_like").isEmpty());

        host.tap("iv_edit").tapText("评论").type("et_comment", "不错").tap("tv_send_comment");
        assertEquals("评论成功", AppHost.toast());
        host.tap("tv_comment").type("et_comment", "谢谢").tap("tv_send_comment");
        assertEquals("评论成功", AppHost.toast());
        assertEquals(2, host.find("tv_comment").size());
        host.longPress("tv_comment", 0).tap("menu_copy");
        assertEquals("取消成功", AppHost.toast());
        host.pullDown("recyclerView");
        assertEquals("13817000002: 谢谢", host.text("tv_comment"));

        host.tap("tv_delete").tapText("确定");
        assertEquals("删除成功", AppHost.toast());
        host.pullDown("recyclerView");
        assertEquals(1, rows(host, "recyclerView"));
    }

    /** The editor takes two photos, a goods item and a place; publishing stops at the visibility, whose options are blank. */
    @Test
    public void theEditorTakesPhotosGoodsAndAPlaceButCannotPublish() throws Exception {
        System.setProperty("amap.location", "30.2741,120.1551,浙江省,杭州市,西湖区,文三路90号");
        AppHost host = Logins.signUp("13817000003");
        goodsOnSale(user(host), "微单A");
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        host.tapText("我的").tap("ll_person_find").tap("iv_find_release");
        assertEquals(FindReleaseActivity.class, host.top().getClass());
        host.tap("iv_add").answerPhoto(null).tap("iv_add").answerPhoto(null);
        assertEquals(2, host.find("iv_thum").size());
        host.tap("ll_find_goods").row("rv_goods", 0, false);
        assertEquals("微单A", host.text("tv_find_goods_name"));
        host.tap("ll_find_address").type("et_search_address", "黄龙体育中心").tap("tv_search_address").row("rv_address_select", 0, false);
        assertEquals("浙江省杭州市西湖区文三路90号", host.text("tv_find_address"));
        host.type("et_find_context", "新品到店").tap("ll_find_visible").tap("cb_visible_2");
        host.tap("tv_find_release");
        assertEquals("请选择可见权限", AppHost.toast());
        System.clearProperty("amap.location");
    }

    /** Drafts: the list, delete one after confirming, open one in the editor with its text, goods and place. */
    @Test
    public void draftsAreListedDeletedAndOpenedInTheEditor() {
        AppHost host = Logins.signUp("13817000004");
        String me = user(host);
        publish(me, "草稿一", goodsOnSale(me, "镜头B"), 0);
        publish(me, "草稿二", "", 0);
        host.tapText("我的").tap("ll_person_find").tap("iv_find_drafts");
        assertEquals(2, rows(host, "rv_find_drafts"));
        assertEquals("草稿二", host.text("tv_find_context"));
        host.tap("tv_find_del").tapText("确定");
        assertEquals("删除成功", AppHost.toast());
        assertEquals(1, rows(host, "rv_find_drafts"));
        host.tap("tv_find_edit");
        assertEquals(FindReleaseActivity.class, host.top().getClass());
        assertEquals("草稿一", host.text("et_find_context"));
        assertEquals("镜头B", host.text("tv_find_goods_name"));
        assertEquals("浙江省杭州市西湖区文三路90号", host.text("tv_find_address"));
        host.back().pullDown("rv_find_drafts");
        assertEquals("草稿一", host.text("tv_find_context"));
    }

    /** The visibility: the stored choice is ticked, a new one is saved and comes back on the next visit. */
    @Test
    public void theVisibilityIsSavedAndComesBack() {
        AppHost host = Logins.signUp("13817000006").tapText("我的").tap("ll_person_find").tap("iv_find_set");
        assertTrue(((CompoundButton) host.view("switch_btn_1", 0)).isChecked());
        host.tap("switch_btn_3").tap("tv_head_end");
        assertEquals("设置成功", AppHost.toast());
        assertEquals(FindCentreActivity.class, host.top().getClass());
        host.tap("iv_find_set");
        assertTrue(((CompoundButton) host.view("switch_btn_3", 0)).isChecked());
        assertFalse(((CompoundButton) host.view("switch_btn_1", 0)).isChecked());
    }

    /** Seed for 13817000005: 小李 and 芳芳 follow the store. 小李 is followed from his circle and the 关注 tab lists him; 芳芳 is followed back; one is unfollowed; the header counts follow. */
    @Test
    public void fansAreFollowedBackAndUnfollowedAndTheHeaderCountsFollow() {
        AppHost host = Logins.signUp("13817000005").tapText("我的").tap("ll_person_find");
        assertEquals("2", host.text("tv_user_fans"));
        assertEquals("0", host.text("tv_user_follow"));
        host.tap("ll_user_fans");
        assertEquals(FollowActivity.class, host.top().getClass());
        assertEquals(2, rows(host, "rv_fans"));
        assertEquals("小李", ((android.widget.TextView) host.find("tv_user_name").get(1)).getText().toString());
        host.row("rv_fans", 1, false).tap("tv_find_follow").back().swipe("follow_view_page", true);
        assertEquals(1, rows(host, "rv_follow"));
        assertEquals("小李", host.text("tv_user_name"));
        host.swipe("follow_view_page", false).tap("tv_user_fans", 0);
        assertEquals("关注成功", AppHost.toast());
        host.back();
        assertEquals("2", host.text("tv_user_follow"));
        host.tap("ll_user_follow");
        assertEquals(2, rows(host, "rv_follow"));
        host.tap("tv_user_fans");
        assertEquals("取消成功", AppHost.toast());
        host.back();
        assertEquals("1", host.text("tv_user_follow"));
    }

    /** Another store that follows this one, opened from its fans row: header, follow and unfollow, like, comment, delete it, goods. */
    @Test
    public void anotherUsersCircleOpensFromAFansRow() {
        String other = signUpByCode("13817000008");
        publish(other, "新到镜头", goodsOnSale(other, "镜头C"), 2);
        AppHost host = Logins.signUp("13817000007");
        Requests.send("/user/follow/saveFollowersUser", "{\"parameterId\":\"" + other + "\",\"userId\":\"" + user(host) + "\"}");
        host.tapText("我的").tap("ll_person_find").tap("ll_user_fans").row("rv_fans", 0, false);
        assertEquals(OtherFindCentreActivity.class, host.top().getClass());
        assertEquals("商铺", host.text("tv_user_name"));
        assertEquals("1", host.text("tv_user_follow"));
        assertEquals(1, rows(host, "recyclerView"));
        host.tap("tv_find_follow");
        assertEquals("已关注", host.text("tv_find_follow"));
        host.tap("tv_find_follow");
        assertEquals("取消成功", AppHost.toast());
        assertEquals("+  关注", host.text("tv_find_follow"));

        host.tap("iv_edit").tapText("赞");
        assertEquals("点赞成功", AppHost.toast());
        host.tap("iv_edit").tapText("评论").type("et_comment", "在吗").tap("tv_send_comment");
        assertEquals("评论成功", AppHost.toast());
        host.longPress("tv_comment", 0).tap("menu_copy");
        assertEquals("取消成功", AppHost.toast());
        assertTrue(host.find("tv_comment").isEmpty());
        host.tap("tv_goods");
        assertEquals(GoodsDetailsActivity.class, host.top().getClass());
        assertEquals("镜头C", host.text("tv_goods_name"));
    }

    // ---- helpers

    private static String user(AppHost host) {
        return host.app().getSharedPreferences("user", 0).getString("userId", "");
    }

    private static int rows(AppHost host, String list) {
        return ((RecyclerView) host.view(list, 0)).getAdapter().getItemCount();
    }

    /** A merchant signed up on its own device by SMS code; its userId. */
    private static String signUpByCode(String phone) {
        Requests.send("/business/login/getVeriCode?phone=" + phone, null);
        String answer = Requests.send("/business/login/veriCodeLoginTwo",
                "{\"phone\":\"" + phone + "\",\"veriCode\":\"" + AppHost.server().lastCode(phone) + "\"}");
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("userId").getAsString();
    }

    /** Certifies the store 商铺 and puts one goods item on sale, as the store and goods screens send it; its commodityId. */
    private static String goodsOnSale(String userId, String name) {
        Requests.send("/business/authentication/authentication", "{\"userId\":\"" + userId + "\",\"type\":\"1\",\"businessName\":\"商铺\"}");
        Requests.send("/business/commodity/commodityAdd", "{\"userId\":\"" + userId + "\",\"commodityName\":\"" + name + "\","
                + "\"commodityTitleimg\":\"t.jpg\",\"commoditySetmeals\":[{\"setmealName\":\"标准套餐\",\"setmealMoney\":\"2999\",\"stockNumber\":\"5\"}]}");
        String goods = JsonParser.parseString(Requests.send("/business/commodity/commodityLists?userId=" + userId, null)).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject().get("commodityId").getAsString();
        Requests.send("/business/commodity/commodityUpper", "{\"userId\":\"" + userId + "\",\"commodityId\":\"" + goods + "\"}");
        return goods;
    }

    /** A post (state 2) or draft (state 0) with one picture, as the editor sends it. */
    private static void publish(String userId, String content, String commodityId, int state) {
        Requests.send("/user/wechat/saveWechat", "{\"parameterId\":\"" + userId + "\",\"address\":\"浙江省杭州市西湖区文三路90号\",\"classId\":\"\","
                + "\"commodityId\":\"" + commodityId + "\",\"content\":\"" + content + "\",\"diff\":2,\"jingdu\":30.27,\"weidu\":120.15,"
                + "\"openSee\":0,\"picturesLists\":[\"http://127.0.0.1:" + AppHost.server().getPort() + "/p/1.jpg\"],\"state\":" + state + ",\"title\":\"\"}");
    }
}
