package com.peldenia.android_apps.keeper.twofactorimpl.channel.totp

import com.veltalix.proto.Authentication
import com.veltalix.proto.Authentication.TwoFactorChannelType

/**
 * The when is exhaustive over every channel type, so a new enum value won't compile until it is
 * mapped here.
 */
internal fun TwoFactorChannelType.toTwoFactorValueType(): Authentication.TwoFactorValueType {
    return when (this) {
        TwoFactorChannelType.TWO_FA_CT_NONE -> Authentication.TwoFactorValueType.TWO_FA_CODE_NONE
        TwoFactorChannelType.TWO_FA_CT_TOTP -> Authentication.TwoFactorValueType.TWO_FA_CODE_TOTP
        TwoFactorChannelType.TWO_FA_CT_SMS -> Authentication.TwoFactorValueType.TWO_FA_CODE_SMS
        TwoFactorChannelType.TWO_FA_CT_DUO -> Authentication.TwoFactorValueType.TWO_FA_CODE_DUO
        TwoFactorChannelType.TWO_FA_CT_RSA -> Authentication.TwoFactorValueType.TWO_FA_CODE_RSA
        // Backup and Keeper map to UNRECOGNIZED, the same as an unknown channel, so callers cannot
        // tell these three apart.
        TwoFactorChannelType.TWO_FA_CT_BACKUP -> Authentication.TwoFactorValueType.UNRECOGNIZED
        // U2F and WebAuthn map to response types (RESP), not code types like the others.
        TwoFactorChannelType.TWO_FA_CT_U2F -> Authentication.TwoFactorValueType.TWO_FA_RESP_U2F
        TwoFactorChannelType.TWO_FA_CT_WEBAUTHN -> Authentication.TwoFactorValueType.TWO_FA_RESP_WEBAUTHN
        TwoFactorChannelType.TWO_FA_CT_KEEPER -> Authentication.TwoFactorValueType.UNRECOGNIZED
        TwoFactorChannelType.TWO_FA_CT_DNA -> Authentication.TwoFactorValueType.TWO_FA_CODE_DNA
        TwoFactorChannelType.UNRECOGNIZED -> Authentication.TwoFactorValueType.UNRECOGNIZED
    }
}
