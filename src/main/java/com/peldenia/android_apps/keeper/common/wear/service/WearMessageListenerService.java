/*
 * Passes every received wear message to WearMessagingIntentService by building an intent with its
 * createIntent and starting that service.
 */
package com.peldenia.android_apps.keeper.common.wear.service;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

/**
 * Receives messages from a WearOS device
 */
public class WearMessageListenerService extends WearableListenerService {

    private final static String TAG = WearMessageListenerService.class.getSimpleName();

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        startService(WearMessagingIntentService.createIntent(this, messageEvent));
    }

}
