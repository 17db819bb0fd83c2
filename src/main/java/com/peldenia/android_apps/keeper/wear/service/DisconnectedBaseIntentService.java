/*
 * Handles each intent on the IntentService worker thread. It wraps the "WEAR_JSON_DATA" bytes in a
 * WearMessageData with no path, request id 0, no source node and the current time. That data goes
 * to the handler of the message type chosen by the subclass, and then a fixed notification is
 * cancelled. Subclasses supply only getDisconnectType.
 */
package com.peldenia.android_apps.keeper.wear.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peldenia.android_apps.keeper.data.WearMessageData;

import unnamed.WearMessageType;

public abstract class DisconnectedBaseIntentService extends IntentService {

    private static final String disconnectedBaseTag = "DisconnectedBaseIntentService";

    public DisconnectedBaseIntentService() {
        super(disconnectedBaseTag);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no extras the dispatch is skipped, but the notification is still cancelled.
        dispatchData(intent.getExtras());
        dismissNotification();
    }

    private void dispatchData(Bundle extras) {
        if (extras != null) {
            byte[] value = extras.getByteArray("WEAR_JSON_DATA");
            WearMessageData wearMessageData = new WearMessageData(
                    null,
                    value,
                    0,
                    null,
                    System.currentTimeMillis()
                                                                 );
            WearMessageType.fromName(getDisconnectType().name()).handleMessage(this, wearMessageData);
        }
    }

    /**
     * Cancels by a fixed id, so it removes only a notification posted under that same id.
     */
    protected void dismissNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(
                132
        );
    }

    abstract WearMessageType getDisconnectType();
}
