/*
 * Asks twoFactorSendPushApi to send a two-factor push on the Duo channel and returns that call's
 * result.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

import com.veltalix.proto.Authentication

/**
 * The arguments are reordered to fit sendTwoFactorPush, and the safe call forwards null when
 * channelUid is null.
 */
private suspend fun TwoFactorDuoViewModel.sendPushResult(
    duoChannelInfo: Authentication.TwoFactorChannelInfo,
    twoFactorPushType: Authentication.TwoFactorPushType,
    localEncryptedLoginToken: ByteArray,
    expiration: Authentication.TwoFactorExpiration
)
        = twoFactorSendPushApi.sendTwoFactorPush(twoFactorPushType, localEncryptedLoginToken, duoChannelInfo.channelUid?.toByteArray(), expiration)
