/*
 * Forwards each message from the Wearable data layer to WearMessagingIntentService, so handling
 * runs on that service's worker thread rather than in this callback.
 */
package com.peldenia.android_apps.keeper.wear.service;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class WearMessageListenerService extends WearableListenerService {

    private static final String wearListenerTag = "WearMessageListenerService";

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        startService(WearMessagingIntentService.createIntent(this, messageEvent));
    }
}
