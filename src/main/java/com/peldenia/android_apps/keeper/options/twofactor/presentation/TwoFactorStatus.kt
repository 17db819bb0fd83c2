/*
 * Holds a two-factor channel code and its value, and derives the authentication type from the
 * channel on every read. Two-factor counts as enabled unless that type is Disabled or NONE.
 */
package com.peldenia.android_apps.keeper.options.twofactor.presentation

import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType

data class TwoFactorStatus(
    val channel: String,
    val channelValue: String
) {
    /**
     * Computed on each access and never stored, so equals and copy compare only channel and
     * channelValue.
     */
    val authenticationType: TwoFactorAuthenticationType
        get() = TwoFactorAuthenticationType.getAuthenticationType(channel)
    val isTwoFactorEnabled: Boolean
        get() = authenticationType != TwoFactorAuthenticationType.Disabled &&
                authenticationType != TwoFactorAuthenticationType.NONE

    val isSms: Boolean
        get() = authenticationType == TwoFactorAuthenticationType.SMS

    companion object {
        /**
         * Uses the NONE type's channel with an empty value, so isTwoFactorEnabled is false.
         */
        val TwoFactorStatusNone = TwoFactorStatus(TwoFactorAuthenticationType.NONE.channel, "")
    }
}
