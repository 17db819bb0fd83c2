/*
 * Works out which two-factor channel types enforcement policy still permits. Each read of the
 * property builds a new set by checking six restriction flags and adding the matching channel for
 * each flag that is false. Nothing is cached, so a changed enforcement shows up on the next read.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.enforcement

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.twofactorapi.EnforcedTwoFactorChannels
import com.veltalix.proto.Authentication.TwoFactorChannelType
import javax.inject.Inject

class EnforcedTwoFactorChannelsImpl @Inject constructor(
    private val enforcementHelper: EnforcementHelper
) : EnforcedTwoFactorChannels {
    override val allowedTwoFactorChannels: Set<TwoFactorChannelType>
        get() {
        // Example: if only the Duo and text restrictions are set, the set holds DNA, TOTP, RSA and
        // WEBAUTHN.
        val result = mutableSetOf<TwoFactorChannelType>()

        // The push restriction controls the DNA type, and the Google restriction below controls
        // TOTP.
        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelPush)) {
            result.add(TwoFactorChannelType.TWO_FA_CT_DNA)
        }
        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelDuo)) {
            result.add(TwoFactorChannelType.TWO_FA_CT_DUO)
        }
        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelGoogle)) {
            result.add(TwoFactorChannelType.TWO_FA_CT_TOTP)
        }
        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelRsa)) {
            result.add(TwoFactorChannelType.TWO_FA_CT_RSA)
        }
        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelText)) {
            result.add(TwoFactorChannelType.TWO_FA_CT_SMS)
        }
        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelSecurityKeys)) {
            result.add(TwoFactorChannelType.TWO_FA_CT_WEBAUTHN)
        }

        // With all six restrictions set, the result is empty, and channel types not checked here
        // are never included.
        return result
        }
}
