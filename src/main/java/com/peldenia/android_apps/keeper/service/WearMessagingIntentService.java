/*
 * Turns a wearable message event into a parcelable WearMessage carried as an intent extra. On the
 * IntentService worker thread, it then looks up a WearMessageHandler by the message's command and
 * passes the message to it. Commands without a handler are ignored.
 */
package com.peldenia.android_apps.keeper.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import m4.MessageEvent;

import q3.WearMessageHandler;

import t3.WearMessage;

public class WearMessagingIntentService extends IntentService {

    private static final String TAG = WearMessagingIntentService.class.getSimpleName();

    public WearMessagingIntentService() {
        super(TAG);
    }

    public static Intent createIntent(Context context, MessageEvent messageEvent) {
        Intent intent = new Intent(context, WearMessagingIntentService.class);
        intent.putExtra("WEAR_MESSAGE_DATA", toMessageData(messageEvent));
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The extra key must match the one written in createIntent.
        WearMessage message = intent.getParcelableExtra("WEAR_MESSAGE_DATA");
        WearMessageHandler handler = WearMessageHandler.forCommand(message.getCommand());
        if (handler != null) handler.handle(this, message);
    }

    private static WearMessage toMessageData(MessageEvent messageEvent) {
        // Removes every slash from the path, so "/a/b" becomes the command "ab".
        String command = messageEvent.getPath().replace("/", "");
        // The timestamp records when the event was converted here, not when the wearable sent it.
        return new WearMessage(
                command,
                messageEvent.getData(),
                messageEvent.getSourceNodeId(),
                messageEvent.getTag(),
                System.currentTimeMillis());
    }
}
