/*
 * Holds the parameters passed to the two-factor screens as one parcelable sealed type, so a
 * receiver can branch on which of three cases it got. PreV3TwoFactorAuth carries a single channel
 * name and a capability list, and turns them into the channel info list that TwoFactorAuth and
 * TwoFactorSetup hold directly. TwoFactorAuth adds an encrypted login token and writes out its own
 * equality so the byte array is compared by content.
 */
package com.peldenia.android_apps.keeper.common.twoFactor

import android.os.Parcelable
import com.veltalix.proto.Authentication
import kotlinx.android.parcel.Parcelize

sealed class TwoFactorActivityParams : Parcelable {

    @Parcelize
    data class PreV3TwoFactorAuth(
            val email: String?,
            val verificationCode: String?,
            val showMessage: String?,
            val channel: String? = null,
            val capabilities: List<String>
    ) : TwoFactorActivityParams() {
        fun getTwoFactorChannelInfo(): List<Authentication.TwoFactorChannelInfo> {
            // type starts as KEEPER and is reassigned only for the five known names. An unknown or
            // null channel therefore yields the name "two_factor_channel_push" with type KEEPER.
            var type = Authentication.TwoFactorChannelType.TWO_FA_CT_KEEPER
            val name = when (channel) {
                "two_factor_channel_google" -> {
                    type = Authentication.TwoFactorChannelType.TWO_FA_CT_TOTP
                    "two_factor_channel_google"
                }
                "two_factor_channel_push" -> {
                    type = Authentication.TwoFactorChannelType.TWO_FA_CT_DNA
                    "two_factor_channel_push"
                }
                "two_factor_channel_duo" -> {
                    type = Authentication.TwoFactorChannelType.TWO_FA_CT_DUO
                    "two_factor_channel_duo"
                }
                "two_factor_channel_rsa" -> {
                    type = Authentication.TwoFactorChannelType.TWO_FA_CT_RSA
                    "two_factor_channel_rsa"
                }
                "two_factor_channel_sms" -> {
                    type = Authentication.TwoFactorChannelType.TWO_FA_CT_SMS
                    "two_factor_channel_sms"
                }
                else -> {
                    "two_factor_channel_push"
                }
            }

            val tciBuilder = Authentication.TwoFactorChannelInfo.newBuilder()
                    .setChannelName(name)
                    .setChannelType(type)

            // The SMS channel is built without capabilities
            if (channel != "two_factor_channel_sms") {
                // Example: channel "two_factor_channel_sms" gives SMS type with no capabilities,
                // while "two_factor_channel_duo" gives DUO type plus every entry of capabilities.
                tciBuilder.addAllCapabilities(capabilities)
            }
            // The result always holds exactly one channel.
            return listOf(tciBuilder.build())
        }
    }

    @Parcelize
    data class TwoFactorAuth(
            val showMessage: String?,
            val twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>,
            val encryptedLoginToken: ByteArray
    ) : TwoFactorActivityParams() {
        /**
         * A data class compares a ByteArray by reference, so equality is written out to compare
         * encryptedLoginToken by content. The other two properties use their own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TwoFactorAuth

            if (showMessage != other.showMessage) return false
            if (twoFactorChannelInfo != other.twoFactorChannelInfo) return false
            if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false

            return true
        }

        /**
         * Mirrors equals by using contentHashCode for the token, so equal objects hash alike. A
         * null showMessage contributes 0, and each later field is folded in with the multiplier
         * 31.
         */
        override fun hashCode(): Int {
            var result = showMessage?.hashCode() ?: 0
            result = 31 * result + twoFactorChannelInfo.hashCode()
            result = 31 * result + encryptedLoginToken.contentHashCode()
            return result
        }
    }

    /**
     * Carries only channel info and an optional result message, so the generated data-class
     * equality needs no override.
     */
    @Parcelize
    data class TwoFactorSetup(
            val twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>,
            val resultMessage: String? = null) : TwoFactorActivityParams()
}
