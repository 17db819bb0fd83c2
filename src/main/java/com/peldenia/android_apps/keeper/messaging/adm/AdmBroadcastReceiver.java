/*
 * Hands incoming ADM messages to AdmMessageHandler, the class passed to the base receiver.
 */
package com.peldenia.android_apps.keeper.messaging.adm;

import com.amazon.device.messaging.ADMMessageReceiver;

public class AdmBroadcastReceiver extends ADMMessageReceiver {

    public AdmBroadcastReceiver() {
        super(AdmMessageHandler.class);
    }
}
