/*
 * One Robolectric test delivers an order payload through the push SDK's transmit-message call and
 * checks each effect on the open app: the notification, the sounds, vibration, music volume and an
 * in-app dialog. A MediaPlayer create listener collects the player shadows in creation order, so
 * the order of the sounds can be checked. After each delivery, host.settle() runs before anything
 * is asserted. The last part fires the first notification's content intent after a push for a
 * different order and checks that it still opens order 8165.
 */
package com.yx.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.yx.merchant.activity.MainActivity;
import com.yx.merchant.activity.OrderDetailsActivity;
import com.yx.merchant.host.AppHost;
import com.yx.merchant.host.Logins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** An order push (GeTui) while the app is open: seed order 8165 of 13816000004. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void orderPushNotifiesRingsAsksInTheAppAndOpensTheOrder() throws Exception {
        AppHost host = Logins.signUp("13816000004");
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registered before the push so that each MediaPlayer the app creates is recorded, in
        // creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        PushManager.getInstance().deliverTransmitMessage(host.app(),
                "{\"title\":\"新订单\",\"msg\":\"您有一个待发货订单\",\"orderId\":\"8165\",\"type\":1}".getBytes("UTF-8"));
        host.settle();

        NotificationManager notifications = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected after a single push.
        assertEquals(1, shadowOf(notifications).size());
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("您有一个待发货订单", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("channel_zbj", n.getChannelId());
        // The common bell, then the sound of order type 1; the phone vibrates 4 s at full music volume.
        assertEquals(2, players.size());
        assertEquals(DataSource.toDataSource(host.app(), Uri.parse("android.resource://com.yx.merchant/" + R.raw.bell)), players.get(0).getDataSource());
        assertEquals(DataSource.toDataSource(host.app(), Uri.parse("android.resource://com.yx.merchant/" + R.raw.order_type_1)), players.get(1).getDataSource());
        assertEquals(4000, shadowOf((Vibrator) host.app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        AudioManager audio = (AudioManager) host.app().getSystemService(Context.AUDIO_SERVICE);
        // Full volume means the stream volume equals the stream's maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // In the app the screen asks too: 关闭 stays, 查看 opens the order.
        assertEquals(1, host.findText("新订单").size());
        host.tapText("关闭");
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(host.findText("新订单").isEmpty());
        // The same payload is delivered again to bring the dialog back, this time to follow 查看.
        PushManager.getInstance().deliverTransmitMessage(host.app(),
                "{\"title\":\"新订单\",\"msg\":\"您有一个待发货订单\",\"orderId\":\"8165\",\"type\":1}".getBytes("UTF-8"));
        host.settle().tapText("查看");
        assertEquals(OrderDetailsActivity.class, host.top().getClass());
        // The detail of order 8165 shows the seeded goods name in its first goods row.
        assertEquals("索尼微单相机", ((TextView) host.view("tv_goods_name", 0)).getText().toString());
        host.back();

        // The notification opens its own order, also after a push of another order.
        PushManager.getInstance().deliverTransmitMessage(host.app(),
                "{\"title\":\"新订单\",\"msg\":\"您有一个待发货订单\",\"orderId\":\"9999\",\"type\":1}".getBytes("UTF-8"));
        host.settle();
        // The notification kept from the first push is fired now; its intent must still carry
        // order_id 8165 even though a push for 9999 arrived in between.
        n.contentIntent.send();
        host.settle();
        assertEquals(OrderDetailsActivity.class, host.top().getClass());
        assertEquals("8165", host.top().getIntent().getStringExtra("order_id"));
    }
}
