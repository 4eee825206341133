/*
 * Receives push-SDK callbacks and stores the client id. For each pass-through message it parses
 * the JSON payload and hands it to PushMessageHandler when the app is not marked as in the
 * background. It then posts an order notification that opens OrderDetailsActivity, plays a fixed
 * ringtone, vibrates, and plays a type-specific sound. onReceiveMessageData fills the context and
 * payloadJson fields, which showNotification and playAlarm read later, so those two only work
 * after a message has set them.
 */
package com.yx.merchant.getui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.base.core.push.PushMessageHandler;
import app.util.AppPrefs;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.yx.merchant.R;
import com.yx.merchant.activity.OrderDetailsActivity;
import com.yx.merchant.application.App;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiIntentService extends GTIntentService {
    public static final String TAG = "GeTuiIntentService";
    public Context context;
    public boolean inBackground = false;
    /**
     * Last parsed payload; showNotification reads the title, msg and orderId from here, not from
     * any parameter.
     */
    public JSONObject payloadJson = null ;

    public Vibrator vibrator;

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + clientid);
        // Saved under the preference key clientid, replacing any earlier value.
        AppPrefs.SpHelper.putString("clientid", clientid) ;
    }

    /**
     * Synchronized on this service instance, so overlapping calls run one at a time. It uses the
     * context field, which onReceiveMessageData must set first. It raises the music stream to its
     * maximum, vibrates for 4000 ms and plays one sound chosen by type.
     */
    @SuppressLint("MissingPermission")
    synchronized public void playAlarm(String type) {

        android.util.Log.e(TAG, "play_music------------------->: " );

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                , AudioManager.FLAG_PLAY_SOUND);// FLAG_PLAY_SOUND声音提示 FLAG_VIBRATE震动 0 无声

        int current = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(4000);

        // 按消息类型选择提示音资源
        String soundUri = "";

        // type arrives as text, for example 3 becomes "3"; only 1 to 5 and 9 match a branch.
        if ("1".equals(type)) {
            soundUri = "android.resource://" + this.getPackageName() + "/2131623939";
        } else if ("2".equals(type)) {
            soundUri = "android.resource://" + this.getPackageName() + "/2131623940";
        } else if ("3".equals(type)) {
            soundUri = "android.resource://" + this.getPackageName() + "/2131623941";
        } else if ("4".equals(type)) {
            soundUri = "android.resource://" + this.getPackageName() + "/2131623942";
        } else if ("5".equals(type)) {
            soundUri = "android.resource://" + this.getPackageName() + "/2131623943";
        } else if ("9".equals(type)) {
            soundUri = "android.resource://" + this.getPackageName() + "/2131623936";
        }

        Ringtone rt = RingtoneManager.getRingtone(getApplicationContext(), Uri.parse(soundUri));
        rt.play();
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message){
        Log.e(TAG, "onReceiveClientId -> clientid = " + message.toString());

        this.context = App.context  ;
        // The backstage flag decides whether the message also goes to PushMessageHandler below; it
        // defaults to false, which means foreground.
        inBackground = AppPrefs.SpHelper.getBoolean("backstage", false);

        String data = null;
        byte[] payload = message.getPayload();
        if (payload != null) {
            // Decoded with the platform default charset.
            data = new String(payload);
            Log.e(TAG, "onReceiveClientId -> data = " + data);
            try {
                JSONObject jsonObject = payloadJson = new JSONObject(data);

                AppPrefs.Logger.log(payloadJson.toString()) ;

                String title = payloadJson.optString("title") ;
                String msg = payloadJson.optString("msg") ;
                String push_user_id = payloadJson.optString("push_user_id") ;
                String push_role = payloadJson.optString("push_role") ;
                // optInt returns 0 when type is missing or not numeric, and 0 matches no sound
                // branch in playAlarm.
                int type = payloadJson.optInt("type",0) ;


                if(!inBackground){
                    PushMessageHandler.handleMessage(message);
                }

                if(payloadJson != null){
                    // payloadJson and context are set above before these run, because
                    // showNotification and playAlarm read those fields.
                    notifyOrder(context, payloadJson);

                    playRingtone();

                    playAlarm(type +"");
                }

            } catch (JSONException e) {
                // A payload that is not valid JSON is only logged; no notification, sound or
                // vibration follows.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        PushManager.getInstance().initialize(context, GeTuiPushService.class);

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        // If the user has notifications off for the app, the SDK's openNotification is called; the
        // message content is then only logged.
        if(!PushManager.getInstance().
                areNotificationsEnabled(context)){
            PushManager.getInstance().openNotification(context);
        }

        this.context = App.context  ;
        inBackground = AppPrefs.SpHelper.getBoolean("backstage", false);


        String title = gtNotificationMessage.getTitle();
        String content = gtNotificationMessage.getContent();
        Log.e(TAG, "onReceiveClientId -> getContent = "+gtNotificationMessage.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) { // 通知栏消息点击事件的回调
        Log.e("onNotification", ""+gtNotificationMessage.getContent());
        // The intent carries a push-scheme data URI and a payload extra; here it is built and its
        // intent-scheme URI is logged.
        Intent notifyIntent = new Intent(this, OrderDetailsActivity.class);
        notifyIntent.setData(Uri.parse("gtpushscheme://com.getui.push/detail?"));
        notifyIntent.setPackage(getPackageName());
        notifyIntent.putExtra("payload","payloadStr");
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Log.d("intentUri", notifyIntent.toUri(Intent.URI_INTENT_SCHEME));
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    public void playRingtone(){
        Uri notification = Uri.parse("android.resource://" + this.getPackageName() + "/2131623937");
        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
        r.play();
    }

    public  void showNotification(Context context, Class<?> activity, boolean resetLastActivity, boolean ring) {
        // Two increments per call on API 16 and above: if App.notifyId is 5 on entry, the
        // PendingIntent uses request code 6 and both notify calls post under id 7.
        App.notifyId += 1 ;

        String tyitle = payloadJson.optString("title") ;
        String msg = payloadJson.optString("msg") ;

        String orderId = payloadJson.optString("orderId") ;

        NotificationManager mNM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // This builder uses the context field, while the manager and the compat builders below use
        // the context parameter.
        Notification.Builder notification = new Notification.Builder(this.context)
                .setTicker(msg + "")
                .setSmallIcon(R.drawable.push_small).setWhen(System.currentTimeMillis()) ;

        Intent notificationIntent = new Intent(context,  activity);
        notificationIntent.putExtra("order_id", orderId);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code App.notifyId gives each notification its own PendingIntent, so each
        // keeps its own order_id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, App.notifyId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String id = "channel_zbj";
        Notification n ;

        //Android API ABOVE 16
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Both posts in one call share this id, so the post at the end replaces the one made
            // here.
            ++App.notifyId ;
            Notification.Builder builder = notification.setContentIntent(pendingIntent)
                    .setContentTitle(tyitle)
                    .setContentText(msg + "") ;

            n = builder.build();
            n.flags = Notification.FLAG_AUTO_CANCEL ;
            mNM.notify(App.notifyId, n);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.0 适配 NotificationChannel，否则不会提示消息

            NotificationChannel mChannel = new NotificationChannel(id
                    ,  "订单状态", NotificationManager.IMPORTANCE_HIGH);

            // Runs on every notification; the channel id is fixed, so the same high-importance
            // channel is reused.
            mNM.createNotificationChannel(mChannel);

            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context);
            builder.setChannelId(id);
            builder.setContentIntent(pendingIntent);
            builder.setContentTitle(tyitle);
            builder.setContentText(msg);
            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.drawable.push_small);
            n = builder.build();
        } else {
            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context);
            builder.setContentTitle(tyitle);
            builder.setContentText(msg);
            builder.setContentIntent(pendingIntent);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.push_small);
            builder.setOngoing(true);
            builder.setChannelId(id);
            n = builder.build();
        }

        // Plain assignment, so it replaces every flag the builder set, including the ongoing flag
        // from setOngoing on pre-O devices; the result is auto-cancel only.
        n.flags = Notification.FLAG_AUTO_CANCEL ;

        mNM.notify(App.notifyId, n);
    }


    public final void notifyOrder(Context context, JSONObject jsonObject) {

        try {
            // Class.forName with OrderDetailsActivity's own name resolves to that same class,
            // which becomes the notification's target.
            showNotification(context, Class.forName(OrderDetailsActivity.class.getName()), true, true);
        } catch (ClassNotFoundException e) {
        }
    }
}
