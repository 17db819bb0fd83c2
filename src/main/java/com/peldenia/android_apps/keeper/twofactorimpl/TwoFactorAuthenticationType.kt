/*
 * Converts between channel strings, this enum and protobuf TwoFactorChannelType values. A string
 * resolves to a constant through getAuthenticationType, which twoFactorChannelType then maps to a
 * proto value. getPrimaryTwoFactorAuthenticationType maps a proto value back to a constant. The
 * two directions are not symmetric, because several constants share TWO_FA_CT_NONE.
 */
package com.peldenia.android_apps.keeper.twofactorimpl

import com.veltalix.proto.Authentication

enum class TwoFactorAuthenticationType(val channel: String) {
    Email("two_factor_channel_email"),
    Google("two_factor_channel_google"),
    RSA("two_factor_channel_rsa"),
    SMS("two_factor_channel_sms"),
    Voice("two_factor_channel_voice"),
    Push("two_factor_channel_push"),
    Duo("two_factor_channel_duo"),
    Disabled("two_factor_disabled"),
    NONE("");

    /**
     * Email, Voice, Disabled and NONE all give TWO_FA_CT_NONE, so Email converted to proto and
     * back comes out as NONE.
     */
    fun twoFactorChannelType(): Authentication.TwoFactorChannelType {
        return when (this) {
            Email -> Authentication.TwoFactorChannelType.TWO_FA_CT_NONE
            Google -> Authentication.TwoFactorChannelType.TWO_FA_CT_TOTP
            RSA -> Authentication.TwoFactorChannelType.TWO_FA_CT_RSA
            SMS -> Authentication.TwoFactorChannelType.TWO_FA_CT_SMS
            Voice -> Authentication.TwoFactorChannelType.TWO_FA_CT_NONE
            Push -> Authentication.TwoFactorChannelType.TWO_FA_CT_DNA
            Duo -> Authentication.TwoFactorChannelType.TWO_FA_CT_DUO
            Disabled -> Authentication.TwoFactorChannelType.TWO_FA_CT_NONE
            NONE -> Authentication.TwoFactorChannelType.TWO_FA_CT_NONE
        }
    }

    companion object {
        fun getAuthenticationType(userChannel: String?): TwoFactorAuthenticationType {
            // Disabled becomes NONE here, so this method never returns Disabled.
            if (userChannel == null || Disabled.channel == userChannel) {
                return NONE
            }
            // An empty string matches NONE's channel, and an unknown string falls through to NONE.
            for (type in values()) {
                if (type.channel == userChannel) {
                    return type
                }
            }
            return NONE
        }

        fun getPrimaryTwoFactorAuthenticationType(twoFactorChannelType: Authentication.TwoFactorChannelType): TwoFactorAuthenticationType {
            // Unlisted values, TWO_FA_CT_NONE among them, give NONE.
            return when (twoFactorChannelType) {
                Authentication.TwoFactorChannelType.TWO_FA_CT_TOTP -> Google
                Authentication.TwoFactorChannelType.TWO_FA_CT_SMS -> SMS
                Authentication.TwoFactorChannelType.TWO_FA_CT_DUO -> Duo
                Authentication.TwoFactorChannelType.TWO_FA_CT_RSA -> RSA
                Authentication.TwoFactorChannelType.TWO_FA_CT_DNA -> Push
                else -> NONE
            }
        }
    }
}
