/*
 * Uses the shared disconnected-service flow with the dna_denied command, so a wear denial is
 * processed and the verify notification is cleared.
 */
package com.peldenia.android_apps.keeper.common.wear.service;

public class DenyDnaDisconnectedService extends DisconnectedBaseIntentService {

    private static final String TAG = DenyDnaDisconnectedService.class.getSimpleName();

    @Override
    WearMessagingCommand getWearMessagingCommand() {
        return WearMessagingCommand.dna_denied;
    }
}
