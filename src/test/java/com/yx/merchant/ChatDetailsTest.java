/*
 * These Robolectric tests sign up a seeded merchant, open the first conversation from the 消息 tab,
 * and drive ChatDetailsActivity through AppHost against the local test server. They check that the
 * screen picks up new messages by polling, sends text, shows the server's refusal of blank text,
 * and uploads pictures from the album and the camera. list and message read the adapter behind
 * chatmsg_listView. send posts a message straight to the server, as another device would.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.merchant.activity.ChatDetailsActivity;
import com.yx.merchant.activity.PhotoActivity;
import com.yx.merchant.bean.ChatMessage;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A conversation (ChatDetailsActivity) with buyer 芳芳: seed of 13816000002 holds one. */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailsTest {

    @Test
    public void conversationRefreshesEveryTwoSecondsAndSendsText() throws Exception {
        // The seed for this phone holds one conversation, at row 0 of rv_chat.
        AppHost host = Logins.signUp("13816000002").tapText("消息").row("rv_chat", 0, false);
        assertEquals(ChatDetailsActivity.class, host.top().getClass());
        assertEquals(2, list(host).getCount());
        assertEquals("芳芳", message(host, 0).getFrom_name());
        assertEquals("相机能租一周吗？", message(host, 0).getMessage());
        assertEquals(1, message(host, 1).getType());
        assertEquals("可以的", message(host, 1).getMessage());

        // Written on another of the merchant's devices: the open conversation shows it at the next poll.
        send(host, "明天发货");
        // Waiting two seconds lets one poll run, and that poll brings in the message sent outside
        // the app.
        host.waitFor(2000);
        assertEquals(3, list(host).getCount());
        assertEquals("明天发货", message(host, 2).getMessage());

        // Before any text is typed, no btn_send is found. After typing, the tap reaches it.
        assertTrue(host.find("btn_send").isEmpty());
        host.type("et_content", "好的").tap("btn_send");
        assertEquals(4, list(host).getCount());
        assertEquals("好的", message(host, 3).getMessage());
        // A successful send clears the input.
        assertEquals("", ((TextView) host.view("et_content", 0)).getText().toString());

        // Blank text is refused by the server: its message shows and the text stays.
        host.type("et_content", "  ").tap("btn_send");
        assertEquals("请输入内容", AppHost.toast());
        // When the server refuses, the list stays at four and the input keeps its text.
        assertEquals(4, list(host).getCount());
        assertEquals("  ", ((TextView) host.view("et_content", 0)).getText().toString());
    }

    @Test
    public void picturesFromTheAlbumAndTheCameraAreUploadedAndSent() throws Exception {
        AppHost host = Logins.signUp("13816000006").tapText("消息").row("rv_chat", 0, false);
        // Only the camera is granted here, so tapping 相册 first asks for storage permission.
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA);
        host.tap("btn_multimedia").tapText("相册");
        // an interrupted request comes back with no answers: the screen stays
        host.top().onRequestPermissionsResult(7, new String[0], new int[0]);
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tapText("相册");
        // Once storage is granted, the last intent sent out of the app must be the album pick.
        assertEquals(android.content.Intent.ACTION_PICK, host.outside.get(host.outside.size() - 1).getAction());
        host.answerPhoto(null);
        // PhotoActivity confirms the picture; tapping sure returns to the conversation.
        assertEquals(PhotoActivity.class, host.top().getClass());
        host.tap("sure");
        assertEquals(ChatDetailsActivity.class, host.top().getClass());
        // the upload runs on the upload client's thread
        host.until(() -> list(host).getCount() == 2);
        assertEquals(2, list(host).getCount());
        assertPicture(host, 1);
        // the earlier text message still shows as text
        ListView list = list(host);
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content).getVisibility());

        // The camera choice follows the same confirm-and-upload path and adds the third row.
        host.tap("btn_multimedia").tapText("拍照").answerPhoto(null).tap("sure");
        host.until(() -> list(host).getCount() == 3);
        assertEquals(3, list(host).getCount());
        assertPicture(host, 2);
    }

    /** The row shows a picture, and its address (the message sent) serves the uploaded file. */
    private static void assertPicture(AppHost host, int row) throws Exception {
        ListView list = list(host);
        View item = list.getAdapter().getView(row, null, list);
        // A picture row hides the text view and shows the right-side image.
        assertEquals(View.GONE, item.findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_image_right).getVisibility());
        String url = message(host, row).getMessage();
        // For a picture row the message text is the uploaded file's URL. A 200 response with a
        // non-empty body shows the upload reached the server.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    private static ListView list(AppHost host) {
        return (ListView) host.view("chatmsg_listView", 0);
    }

    private static ChatMessage message(AppHost host, int row) {
        return (ChatMessage) list(host).getItemAtPosition(row);
    }

    /** The merchant's message sent from another device, as the app sends it. */
    private static void send(AppHost host, String content) throws Exception {
        // The userId comes from the app's user preferences, or is empty if none is stored.
        String userId = host.app().getSharedPreferences("user", 0).getString("userId", "");
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppHost.server().getPort()
                + "/business/chat/sendOutcontent").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The JSON is built by string concatenation, so content must not contain quotes or
            // backslashes.
            out.write(("{\"chatTitleId\":\"8161\",\"userId\":\"" + userId + "\",\"content\":\"" + content + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The server's success reply contains "200" in quotes.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"200\""));
        }
    }
}
