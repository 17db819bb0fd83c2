/*
 * Turns a wearable MessageEvent into a parcelable WearMessageData holding the path with every '/'
 * removed, the payload, request id, source node and receive time. On the worker thread it
 * dispatches that data to the WearMessageType looked up by the cleaned path. When the lookup
 * returns null the message is dropped.
 */
package com.peldenia.android_apps.keeper.wear.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.peldenia.android_apps.keeper.data.WearMessageData;
import com.google.android.gms.wearable.MessageEvent;

import unnamed.WearMessageType;

public class WearMessagingIntentService extends IntentService {

    public WearMessagingIntentService() {
        super(wearMessagingTag);
    }

    private static final String wearMessagingTag = "WearMessagingIntentService";

    @Override
    protected void onHandleIntent(Intent intent) {
        // Assumes the extra was set by createIntent; a missing extra would make getPath fail.
        WearMessageData wearMessageData = (WearMessageData) intent.getParcelableExtra("WEAR_MESSAGE_DATA");
        WearMessageType messageType = WearMessageType.fromName(wearMessageData.getPath());
        if (messageType != null) {
            messageType.handleMessage(this, wearMessageData);
        }
    }

    public static Intent createIntent(Context context, MessageEvent messageEvent) {
        Intent intent = new Intent(context, WearMessagingIntentService.class);
        intent.putExtra(
                "WEAR_MESSAGE_DATA",
                new WearMessageData(
                        messageEvent.getPath().replace("/", ""),
                        messageEvent.getData(),
                        messageEvent.getRequestId(),
                        messageEvent.getSourceNodeId(),
                        System.currentTimeMillis()
                )
        );

        return intent;
    }
}
