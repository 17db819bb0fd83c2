/*
 * Receives each wearable message and hands it to WearMessagingIntentService, so the handling runs
 * on that service's worker thread.
 */
package com.peldenia.android_apps.keeper.service;

import m4.MessageEvent;
import m4.WearableMessageService;

public class WearMessageListenerService extends WearableMessageService {

    private static final String TAG = WearMessageListenerService.class.getSimpleName();

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        startService(WearMessagingIntentService.createIntent(this, messageEvent));
    }
}
