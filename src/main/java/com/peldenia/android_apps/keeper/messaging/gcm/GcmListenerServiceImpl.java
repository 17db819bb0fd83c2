/*
 * Receives push messages, adds the Messenger held by MessengerHolder to the payload under
 * "MESSENGER" when one is set, and hands the payload to a new MessageDispatcher along with this
 * service.
 */
package com.peldenia.android_apps.keeper.messaging.gcm;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import unnamed.MessageDispatcher;
import unnamed.MessengerHolder;

public class GcmListenerServiceImpl extends GcmListenerService {
    private static final String TAG = GcmListenerServiceImpl.class.getSimpleName();

    @Override
    public void onMessageReceived(String from, Bundle data) {
        super.onMessageReceived(from, data);
        MessageDispatcher messageDispatcher = new MessageDispatcher();

        // The key is added only when a messenger is held, so code that reads the payload must
        // allow it to be missing.
        if (MessengerHolder.INSTANCE.getMessenger() != null) {
            data.putParcelable("MESSENGER", MessengerHolder.INSTANCE.getMessenger());
        }
        messageDispatcher.dispatch(this, data);
    }
}
