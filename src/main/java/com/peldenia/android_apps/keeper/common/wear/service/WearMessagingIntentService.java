/*
 * Turns messages from a paired wearable into commands run off the main thread. createIntent copies
 * a MessageEvent into a parcelable WearMessageData under the "WEAR_MESSAGE_DATA" key.
 * onHandleIntent, which IntentService calls on its worker thread for one intent at a time, reads
 * that same key back and runs the command that matches the path.
 */
package com.peldenia.android_apps.keeper.common.wear.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.peldenia.android_apps.keeper.wear.common.WearMessageData;
import com.google.android.gms.wearable.MessageEvent;

public class WearMessagingIntentService extends IntentService {

    private static final String TAG = WearMessagingIntentService.class.getSimpleName();

    public WearMessagingIntentService() {
        super(TAG);
    }

    public WearMessagingIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        WearMessageData wearMessageData = intent.getParcelableExtra("WEAR_MESSAGE_DATA");
        // Expects intents built by createIntent. The lookup uses the slash-free path, and a path
        // with no matching command is silently ignored.
        WearMessagingCommand wearMessagingCommand = WearMessagingCommand.getCommand(wearMessageData.getPath());
        if(wearMessagingCommand != null){
            wearMessagingCommand.executeCommand(this, wearMessageData);
        }
    }


    public static Intent createIntent(final Context context, final MessageEvent messageEvent){
        Intent intent = new Intent(context, WearMessagingIntentService.class);
        // Every slash is stripped from the path, so "/sync/now" becomes "syncnow". The receive
        // time is stamped here rather than taken from the event.
        intent.putExtra("WEAR_MESSAGE_DATA", new WearMessageData(
                messageEvent.getPath().replace("/", ""),
                messageEvent.getData(),
                messageEvent.getRequestId(),
                messageEvent.getSourceNodeId(),
                System.currentTimeMillis()));
        return intent;
    }



}
