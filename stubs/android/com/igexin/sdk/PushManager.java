// Stand-in for the GeTui push SDK and GeTui's push server (not rebuilt): registers the app, gives it a client id, delivers pushed messages.
package com.igexin.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * initialize registers the app: it records the GTIntentService subclass that the app's manifest
 * declares as a service, makes the client id once (kept in the SharedPreferences file "getui",
 * key "clientid") and hands it to that service. deliverTransmitMessage is the push server's side:
 * the start and tests call it to push a message. Every callback runs in a new instance of the
 * recorded service, posted to the main thread (under Robolectric: idle the main looper).
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> serviceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Context app = context.getApplicationContext();
        serviceClass = findServiceClass(app);
        SharedPreferences prefs = app.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String cid = prefs.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", cid).apply();
        }
        String clientId = cid;
        if (serviceClass != null) {
            new Handler(Looper.getMainLooper()).post(() -> newService(app).onReceiveClientId(app, clientId));
        }
    }

    /**
     * The class names the app's PushService, which this stand-in does not need to run.
     */
    public void initialize(Context context, Class<?> pushService) {
        initialize(context);
    }

    /**
     * The id given by an earlier initialize, or null before the first one.
     */
    public String getClientid(Context context) {
        return context.getSharedPreferences("getui", Context.MODE_PRIVATE).getString("clientid", null);
    }

    public boolean areNotificationsEnabled(Context context) {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    /**
     * Opens the system's notification settings of the app, where the user can turn them on.
     */
    public void openNotification(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Pushes a transmission message with this payload to the app, as GeTui's server does. Returns
     * false (nothing is delivered) before initialize or when the manifest declares no GTIntentService.
     */
    public boolean deliverTransmitMessage(Context context, byte[] payload) {
        if (serviceClass == null) {
            return false;
        }
        Context app = context.getApplicationContext();
        GTTransmitMessage message = new GTTransmitMessage(payload);
        new Handler(Looper.getMainLooper()).post(() -> newService(app).onReceiveMessageData(app, message));
        return true;
    }

    private GTIntentService newService(Context app) {
        try {
            GTIntentService service = serviceClass.getDeclaredConstructor().newInstance();
            service.attach(app);
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<? extends GTIntentService> findServiceClass(Context app) {
        try {
            ServiceInfo[] services = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                Class<?> c = Class.forName(info.name);
                if (GTIntentService.class.isAssignableFrom(c)) {
                    return c.asSubclass(GTIntentService.class);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
