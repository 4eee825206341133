/*
 * Covers the messages tab: the conversation list with unread badges, its reload each minute and
 * its empty state, deletion behind a confirmation, and the redirect when nobody is logged in. Each
 * phone has its own server rows, read through list, cell, text and badgeShown, which look inside
 * the RecyclerView's bound view holders. call acts as the same merchant on another device by
 * sending a GET straight to the local test server with the stored userId. That lets a test change
 * server state behind the app and observe when the list catches up.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yx.merchant.activity.ChatDetailsActivity;
import com.yx.merchant.activity.LoginCodeActivity;
import com.yx.merchant.activity.MainActivity;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The messages tab (ChatFragment): conversations from buyers (seed rows of phones 1380005300x). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void messagesTabListsConversationsWithUnreadBadges() {
        AppHost host = Logins.signUp("13800053001").tapText("消息");
        // Row 0 has two unread messages; row 1 has none, so its badge is hidden.
        assertEquals(2, list(host).getAdapter().getItemCount());
        assertEquals("芳芳", text(host, 0, R.id.tv_user_name));
        assertEquals("在吗？", text(host, 0, R.id.tv_user_content));
        assertEquals("2", text(host, 0, R.id.tv_chat_num));
        assertEquals("小李", text(host, 1, R.id.tv_user_name));
        assertFalse(badgeShown(host, 1));

        // Reading the conversation clears its badge once the list is back (reloaded on resume).
        host.row("rv_chat", 0, false);
        assertEquals(ChatDetailsActivity.class, host.top().getClass());
        host.back();
        assertEquals(MainActivity.class, host.top().getClass());
        assertFalse(badgeShown(host, 0));
    }

    @Test
    public void listReloadsEveryMinuteAndShowsEmptyState() throws Exception {
        AppHost host = Logins.signUp("13800053002").tapText("消息");
        assertTrue(badgeShown(host, 0));
        // The merchant reads it elsewhere: the list shows it only at the next minute's reload.
        call(host, "business/chat/getChatcontent?chatTitleId=7533");
        // At 45000 ms the list has not reloaded and the stale badge still shows; at 60000 ms in
        // total the reload hides it.
        host.waitFor(45000);
        assertTrue(badgeShown(host, 0));
        host.waitFor(15000);
        assertFalse(badgeShown(host, 0));

        call(host, "business/chat/chatDel?chatTitleId=7533");
        // After the conversation is deleted on the server, one more minute's reload removes the
        // list and shows the empty text once.
        host.waitFor(60000);
        assertTrue(host.find("rv_chat").isEmpty());
        assertEquals(1, host.findText("暂无消息").size());
    }

    @Test
    public void deleteAsksFirstAndKeepsTheRowUnlessTheServerDeletes() throws Exception {
        AppHost host = Logins.signUp("13800053003").tapText("消息");
        // row(..., true) brings up the delete question; cancelling keeps both rows.
        host.row("rv_chat", 0, true);
        assertEquals(1, host.findText("确定要删除聊天数据吗？").size());
        host.tap("tv_cancel");
        assertEquals(2, list(host).getAdapter().getItemCount());

        host.row("rv_chat", 0, true).tap("tv_confirm");
        assertEquals("删除成功", AppHost.toast());
        // One row remains, and the server's list no longer holds conversation 7535.
        assertEquals(1, list(host).getAdapter().getItemCount());
        assertEquals("好的", text(host, 0, R.id.tv_user_content));
        assertFalse(call(host, "business/chat/getChatList").contains("7535"));

        // Deleted elsewhere already: the server refuses, its message shows and the row stays.
        call(host, "business/chat/chatDel?chatTitleId=7534");
        host.row("rv_chat", 0, true).tap("tv_confirm");
        assertEquals("会话不存在", AppHost.toast());
        assertEquals(1, list(host).getAdapter().getItemCount());
    }

    @Test
    public void loggedOutTheTabSendsToLogin() {
        AppHost host = new AppHost().launch().tap("privacy_agree");
        // MainActivity is started without a login; starting from the application context needs
        // FLAG_ACTIVITY_NEW_TASK, and settle lets the redirect happen before the checks.
        host.app().startActivity(new Intent(host.app(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        assertEquals(LoginCodeActivity.class, host.top().getClass());
        assertEquals("请登录", AppHost.toast());
    }

    private static RecyclerView list(AppHost host) {
        return (RecyclerView) host.view("rv_chat", 0);
    }

    private static View cell(AppHost host, int row, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // only read rows on screen.
        return list(host).findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static String text(AppHost host, int row, int id) {
        return ((TextView) cell(host, row, id)).getText().toString();
    }

    private static boolean badgeShown(AppHost host, int row) {
        return cell(host, row, R.id.tv_chat_num).getVisibility() == View.VISIBLE;
    }

    /** The same merchant's request from another device. */
    private static String call(AppHost host, String request) throws Exception {
        // The userId is read from the user preferences and is empty if absent.
        String userId = host.app().getSharedPreferences("user", 0).getString("userId", "");
        // Joins userId with & or ? depending on whether the request already has a query, so
        // chatDel?chatTitleId=7533 becomes chatDel?chatTitleId=7533&userId= followed by the id.
        URL url = new URL("http://127.0.0.1:" + AppHost.server().getPort() + "/" + request
                + (request.contains("?") ? "&" : "?") + "userId=" + userId);
        // The response body is decoded as UTF-8, and try-with-resources closes the stream.
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
