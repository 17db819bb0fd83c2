/*
 * Carries the parameters a two-factor screen needs as a parcelable sealed type with two variants.
 * One variant holds an encrypted login token plus channel info, and the other holds channel info
 * plus an optional result message. The companion writes a value into a new Bundle under one fixed
 * key and reads it back from that same key, so the two helpers work only as a pair.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.domain

import android.os.Bundle
import android.os.Parcelable
import com.veltalix.proto.Authentication.TwoFactorChannelInfo
import kotlinx.parcelize.Parcelize

sealed class TwoFactorMethodParams : Parcelable {
    /**
     * Every variant exposes the channel it concerns, so callers can read it without checking which
     * variant they hold.
     */
    abstract val twoFactorChannelInfo: TwoFactorChannelInfo

    @Parcelize
    data class TwoFactorAuth(
        val encryptedLoginToken: ByteArray,
        override val twoFactorChannelInfo: TwoFactorChannelInfo,
    ) : TwoFactorMethodParams() {
        // Compares the token by content rather than by array reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TwoFactorAuth

            if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false
            if (twoFactorChannelInfo != other.twoFactorChannelInfo) return false

            return true
        }

        /**
         * Uses the content hash of the token bytes, matching equals, so two instances with equal
         * bytes and channel hash alike.
         */
        override fun hashCode(): Int {
            var result = encryptedLoginToken.contentHashCode()
            result = 31 * result + twoFactorChannelInfo.hashCode()
            return result
        }
    }

    @Parcelize
    data class TwoFactorSetup(
        override val twoFactorChannelInfo: TwoFactorChannelInfo,
        val resultMessage: String? = null,
    ) : TwoFactorMethodParams()

    companion object {
        private const val TWO_FACTOR_FRAGMENT_PARAMS_KEY = "two_factor_fragment_params_key"

        @JvmStatic
        fun getTwoFactorFragmentParams(arguments: Bundle): TwoFactorMethodParams? =
            arguments.getParcelable(TWO_FACTOR_FRAGMENT_PARAMS_KEY)

        @JvmStatic
        fun createTwoFactorScreenBundle(params: TwoFactorMethodParams): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(TWO_FACTOR_FRAGMENT_PARAMS_KEY, params)
            return bundle
        }
    }
}
