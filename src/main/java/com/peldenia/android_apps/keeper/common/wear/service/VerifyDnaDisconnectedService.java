/*
 * Uses the shared disconnected-service flow with the dna_verified command.
 */
package com.peldenia.android_apps.keeper.common.wear.service;

public class VerifyDnaDisconnectedService extends DisconnectedBaseIntentService {

    @Override
    WearMessagingCommand getWearMessagingCommand() {
        return WearMessagingCommand.dna_verified;
    }

}
