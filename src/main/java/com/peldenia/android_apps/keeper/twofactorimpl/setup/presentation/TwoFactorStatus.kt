/*
 * Pairs a two-factor channel name with its value and derives the authentication type from the
 * channel on demand, answering whether two-factor is on and whether it goes over SMS.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isSms as isSmsChannel

data class TwoFactorStatus(
    val channel: String,
    val channelValue: String
) {
    /**
     * Recomputed from channel on every read, not cached.
     */
    val authenticationType: TwoFactorAuthenticationType
        get() = TwoFactorAuthenticationType.getAuthenticationType(channel)

    fun isTwoFactorEnabled(): Boolean {
        // Both Disabled and NONE count as off; any other type counts as enabled.
        return authenticationType != TwoFactorAuthenticationType.Disabled
                && authenticationType != TwoFactorAuthenticationType.NONE
    }

    fun isSms(): Boolean {
        return authenticationType.twoFactorChannelType().isSmsChannel()
    }

    companion object {
        val twoFactorStatusNone =
            TwoFactorStatus(
                TwoFactorAuthenticationType.NONE.channel,
                ""
            )
    }
}
