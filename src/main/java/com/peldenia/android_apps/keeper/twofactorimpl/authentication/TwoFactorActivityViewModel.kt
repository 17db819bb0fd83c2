/*
 * Holds the parameters the two-factor activity was started with and turns them into what its
 * screens need. The channel-list and use-case lookups read the params passed to them. Both accept
 * only the TwoFactorAuth kind and throw for any other. createTwoFactorFragmentParams reads the
 * stored twoFactorActivityParams instead, so that property must be assigned first. The WebAuthn
 * filter narrows a channel list to the entries usable with a security key.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication

import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams
import com.veltalix.proto.Authentication.TwoFactorChannelInfo
import com.veltalix.proto.Authentication.TwoFactorChannelType
import javax.inject.Inject

class TwoFactorActivityViewModel @Inject constructor() : ViewModel() {

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException;
     * createTwoFactorFragmentParams is the method here that reads it.
     */
    lateinit var twoFactorActivityParams: TwoFactorActivityParams

    /**
     * Uses the argument, not the stored property; setup params or any other kind end in
     * IllegalArgumentException.
     */
    fun getTwoFactorChannelInfo(twoFactorActivityParams: TwoFactorActivityParams): List<TwoFactorChannelInfo> {
        return when (twoFactorActivityParams) {
            is TwoFactorActivityParams.TwoFactorAuth -> twoFactorActivityParams.twoFactorChannelInfo
            else -> {
                throw IllegalArgumentException(
                    "unexpected ${TwoFactorActivityParams::class.java} " + "class ${twoFactorActivityParams}"
                )
            }
        }
    }

    fun getTwoFactorUseCase(twoFactorActivityParams: TwoFactorActivityParams): TwoFactorActivityReference.Companion.TwoFactorUseCase {
        return when (twoFactorActivityParams) {
            is TwoFactorActivityParams.TwoFactorAuth -> TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorAuth

            else -> {
                throw IllegalArgumentException(
                    "unexpected ${TwoFactorActivityParams::class.java} " + "class ${twoFactorActivityParams}"
                )
            }
        }
    }

    /**
     * Pairs the stored login token with whichever channel was chosen, so each fragment gets the
     * same token but its own channel.
     */
    fun createTwoFactorFragmentParams(twoFactorChannelInfo: TwoFactorChannelInfo): TwoFactorMethodParams {
        return when (val params = twoFactorActivityParams) {
            is TwoFactorActivityParams.TwoFactorAuth -> TwoFactorMethodParams.TwoFactorAuth(
                encryptedLoginToken = params.encryptedLoginToken,
                twoFactorChannelInfo = twoFactorChannelInfo
            )

            is TwoFactorActivityParams.TwoFactorSetup -> {
                throw IllegalStateException("${this::class.java.simpleName} called for 2FA setup")
            }
        }
    }

    // Only WebAuthn channels that carry a challenge can be used with a security key.
    fun findWebAuthnSecurityKeyChannelInfo(twoFactorChannelInfo: List<TwoFactorChannelInfo>): List<TwoFactorChannelInfo> {
        // An empty input, or one with no matching channel, gives an empty list.
        return twoFactorChannelInfo.filter {
            it.channelType == TwoFactorChannelType.TWO_FA_CT_WEBAUTHN && !it.challenge.isNullOrBlank()
        }
    }

}
