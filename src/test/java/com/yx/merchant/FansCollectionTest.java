/*
 * Signs up seeded stores, opens the fans-and-collections screen from the workbench, and checks the
 * goods-collection and store-collection tabs against the seed and against server data added during
 * the test. Rows are reached through the helpers: inView picks, among several views with one id,
 * the copy actually on screen, shownList applies that to the collection list, and text and
 * tapInRow read or click a view inside one bound row. The row helpers only work on rows that are
 * laid out.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yx.merchant.activity.ChatDetailsActivity;
import com.yx.merchant.activity.FansCollectionActivity;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fans and collections (workbench 数据统计): who collected my goods and my store (seed of 13816000001). */
@RunWith(RobolectricTestRunner.class)
public class FansCollectionTest {

    @Test
    public void collectorsOfGoodsAndStoreAreListedAndAChatStartsFromARow() {
        AppHost host = Logins.signUp("13816000001").tap("tv_data_statistics");
        assertEquals(FansCollectionActivity.class, host.top().getClass());
        RecyclerView goods = shownList(host);
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals("小李", text(goods, 0, R.id.tv_fans_name));
        assertEquals("索尼A7", text(goods, 0, R.id.tv_goods_name));
        assertEquals("产品路径:数码", text(goods, 0, R.id.tv_goods_class_name));
        assertEquals("大疆无人机", text(goods, 1, R.id.tv_goods_name));
        assertEquals("直购:¥3999", text(goods, 1, R.id.tv_goods_buy));
        assertEquals("租赁:¥30", text(goods, 1, R.id.tv_goods_lease));
        // The chat button on the first goods row must open the chat screen, and going back returns
        // to the collection page so the store tab can be opened.
        tapInRow(host, goods, 0, R.id.tv_fans_chat);
        assertEquals(ChatDetailsActivity.class, host.top().getClass());
        host.back();

        host.tapText("店铺收藏");
        RecyclerView store = shownList(host);
        assertEquals(1, store.getAdapter().getItemCount());
        assertEquals("阿伟", text(store, 0, R.id.tv_fans_name));
        assertEquals("该用户成为店铺的第7个粉丝", text(store, 0, R.id.tv_fans_num));
        tapInRow(host, store, 0, R.id.tv_fans_chat);
        // Sending a message makes the store collector's chat the newest, so on the message tab 阿伟
        // is row 0 and 小李, from the goods-row chat, is row 1.
        host.type("et_content", "欢迎再来").tap("btn_send");
        host.back().back().tapText("消息");
        RecyclerView chats = (RecyclerView) host.view("rv_chat", 0);
        assertEquals(2, chats.getAdapter().getItemCount());
        assertEquals("阿伟", text(chats, 0, R.id.tv_user_name));
        assertEquals("欢迎再来", text(chats, 0, R.id.tv_user_content));
        assertEquals("小李", text(chats, 1, R.id.tv_user_name));
    }

    @Test
    public void withoutCollectorsBothTabsSayNoData() {
        AppHost host = Logins.signUp("13816000005").tap("tv_data_statistics");
        assertEquals("暂无数据", ((TextView) inView(host, "tv_no_info")).getText().toString());
        // a goods collected later shows on a pull of the empty page
        server.GoodsCollect.add(AppHost.server(), "13816000005", "索尼A7");
        host.pullDown("collect_refresh_layout");
        assertEquals(1, shownList(host).getAdapter().getItemCount());
        // tv_no_info may stay in the layout; counting only the copies with a visible rect checks
        // that it is hidden rather than removed.
        assertEquals(0, host.find("tv_no_info").stream().filter(v -> v.getGlobalVisibleRect(new Rect())).count());
        host.tapText("店铺收藏");
        assertEquals("暂无数据", ((TextView) inView(host, "tv_no_info")).getText().toString());
        // With no store collectors, the store tab has no list view at all, only the empty text.
        assertEquals(0, host.find("rv_store_collect").size());
    }

    /** The view of the page in view (the pager keeps its neighbour page laid out beside it). */
    private static View inView(AppHost host, String id) {
        // Returns the first match, in host.find order, whose global visible rect is non-empty.
        for (View v : host.find(id)) {
            if (v.getGlobalVisibleRect(new Rect())) {
                return v;
            }
        }
        throw new AssertionError("no " + id + " in view");
    }

    private static RecyclerView shownList(AppHost host) {
        return (RecyclerView) inView(host, "rv_store_collect");
    }

    private static View cell(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so asking for
        // an off-screen row fails here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) cell(list, row, id)).getText().toString();
    }

    private static void tapInRow(AppHost host, RecyclerView list, int row, int id) {
        // host.settle() runs after the click so that the screen it opens is in place when the
        // caller checks host.top().
        cell(list, row, id).performClick();
        host.settle();
    }
}
