/*
 * Receives a push-message broadcast and passes its extras to a new GcmMessageHandler. If the
 * context given at construction is a GcmMessageListener, that context is used; otherwise the
 * receiving context is used.
 */
package com.peldenia.android_apps.keeper.messaging.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.GcmMessageHandler;
import unnamed.GcmMessageListener;

public class GcmBroadcastReceiver extends BroadcastReceiver {

    private Context delegate;

    public GcmBroadcastReceiver() {
    }

    public GcmBroadcastReceiver(Context context) {
        delegate = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GcmMessageHandler handler = new GcmMessageHandler();
        if (delegate != null && delegate instanceof GcmMessageListener) {
            handler.handleMessage(delegate, intent.getExtras());
        } else {
            handler.handleMessage(context, intent.getExtras());
        }
        // Stops an ordered broadcast here so lower-priority receivers do not also get it.
        abortBroadcast();
    }
}
