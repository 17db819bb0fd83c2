// Stand-in for Amazon Device Messaging (ADM), which no registry serves: the service that an
// ADMMessageReceiver starts with each message intent, handed on to onMessage.
package com.amazon.device.messaging;

import android.app.IntentService;
import android.content.Intent;

public abstract class ADMMessageHandlerBase extends IntentService {
    protected ADMMessageHandlerBase(String name) {
        super(name);
    }

    protected abstract void onMessage(Intent intent);

    protected abstract void onRegistered(String registrationId);

    protected abstract void onRegistrationError(String errorId);

    protected abstract void onUnregistered(String registrationId);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) onMessage(intent);
    }
}
