/*
 * A bound service that exposes a Messenger backed by a ServiceHandler. Clients bind, receive the
 * Messenger's binder, and send Messages that the handler processes.
 */
package com.peldenia.android_apps.keeper.fastfill.proxy.fastfilltomain;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import unnamed.ServiceHandler;

public class FastFillBoundService extends Service {

    private static final String logTag = FastFillBoundService.class.getSimpleName();
    private ServiceHandler handler = null;
    private Messenger messenger = null;

    @Override
    public void onCreate() {
        this.handler = new ServiceHandler(this);
        this.messenger = new Messenger(handler);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The messenger is created in onCreate, which the service lifecycle runs before onBind.
        IBinder binder = messenger.getBinder();
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
