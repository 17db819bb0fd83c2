/*
 * Checks a Duo two-factor code through twoFactorValidateApi.validateTwoFactor and returns that
 * call's result.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

import com.veltalix.proto.Authentication

/**
 * The value type is always TWO_FA_CODE_DUO, and the safe call forwards null when channelUid is
 * null.
 */
private suspend fun TwoFactorDuoViewModel.validateTwoFactorCodeApiResult(
    value: String,
    expirationDays: Int,
    localEncryptedLoginToken: ByteArray,
    duoChannelInfo: Authentication.TwoFactorChannelInfo
)
        = twoFactorValidateApi.validateTwoFactor(value, expirationDays, localEncryptedLoginToken, Authentication.TwoFactorValueType.TWO_FA_CODE_DUO, duoChannelInfo.channelUid?.toByteArray())
