/*
 * Processes an intent by wrapping its "WEAR_JSON_DATA" bytes in a WearMessageData and running the
 * WearMessagingCommand picked by the subclass. It then cancels the wear verify notification.
 * Subclasses only choose which command runs.
 */
package com.peldenia.android_apps.keeper.common.wear.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peldenia.android_apps.keeper.common.notification.NotificationId;
import com.peldenia.android_apps.keeper.wear.common.WearMessageData;

public abstract class DisconnectedBaseIntentService extends IntentService {

    private static final String TAG = DisconnectedBaseIntentService.class.getSimpleName();

    public DisconnectedBaseIntentService() {
        super(TAG);
    }

    public DisconnectedBaseIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        handleDnaRequest(intent.getExtras());
        // The notification is cancelled after the command runs, even when the intent had no
        // extras.
        dismissNotification();
    }

    private void handleDnaRequest(Bundle extras) {
        if(extras != null) {
            byte[] wearMessageDataBytes = extras.getByteArray("WEAR_JSON_DATA");
            // Only the payload bytes and the current time are filled in. The source node id and
            // the other fields are null or zero, so commands run from here can use only the JSON
            // payload.
            WearMessageData wearMessageData = new WearMessageData(null, wearMessageDataBytes, 0, null, System.currentTimeMillis());
            // The subclass's constant is looked up again by its own name. For any declared
            // constant this returns that same constant.
            WearMessagingCommand wearMessagingCommand = WearMessagingCommand.getCommand(getWearMessagingCommand().name());
            if(wearMessagingCommand != null) {
                wearMessagingCommand.executeCommand(this, wearMessageData);
            }
        }
    }

    protected void dismissNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NotificationId.WearVerifyNotificationId.getId());
    }

    abstract WearMessagingCommand getWearMessagingCommand();
}
