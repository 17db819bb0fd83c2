/*
 * Deletes a two-factor channel by handing its channelUid, as a byte array, to
 * twoFactorDeleteApi.deleteTwoFactor.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

import com.veltalix.proto.Authentication

private suspend fun TwoFactorDuoViewModel.deleteNonSecurityKeyTwoFactorChannelResult(
    twoFactorChannelDatum: Authentication.TwoFactorChannelInfo
)
        = twoFactorDeleteApi.deleteTwoFactor(twoFactorChannelDatum.channelUid.toByteArray())
