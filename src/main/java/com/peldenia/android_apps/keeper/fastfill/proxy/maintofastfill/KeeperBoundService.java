/*
 * A bound service through which clients reach a ServiceHandler. onCreate wraps the handler in a
 * Messenger, and onBind returns that Messenger's binder, so Messages sent by bound clients are
 * delivered to the handler.
 */
package com.peldenia.android_apps.keeper.fastfill.proxy.maintofastfill;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import com.peldenia.android_apps.keeper.fastfill.proxy.fastfilltomain.FastFillBoundService;

import unnamed.ServiceHandler;

public class KeeperBoundService extends Service {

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
        // This relies on onCreate having already created the messenger, which Android guarantees
        // before the first bind.
        IBinder binder = messenger.getBinder();
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
