/*
 * Routes an intent's payload to the dna_denied message type handler, through the shared
 * disconnected-service flow.
 */
package com.peldenia.android_apps.keeper.wear.service;

import unnamed.WearMessageType;

public class DenyDnaDisconnectedService extends DisconnectedBaseIntentService {

    private static final String denyDnaServiceTag = "DenyDnaDisconnectedService";

    @Override
    WearMessageType getDisconnectType() {
        return WearMessageType.dna_denied;
    }
}
