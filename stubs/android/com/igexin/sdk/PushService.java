// Stand-in for the GeTui push SDK (not rebuilt): the SDK's push service; the stand-in's push needs no service, so it serves nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
