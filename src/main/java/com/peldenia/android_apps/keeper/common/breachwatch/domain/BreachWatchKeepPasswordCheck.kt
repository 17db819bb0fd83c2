package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.veltalix.proto.Client

/**
 * Decides whether one BreachWatch password entry stays on the record.
 */
class BreachWatchKeepPasswordCheck(
    private val hasFirstMatchingBWPasswordToKeep: Boolean,
    private val recordPasswordValue: String,
    private val bwPassword: Client.BWPassword
) {

    private val bwPasswordValue = bwPassword.value

    fun checkShouldKeepBWPassword(): KeepPasswordCheckResult {
        // Only the first entry equal to the record password gets KeepFirstMatchingBWPassword, and
        // later equal entries fall through to KeepBWPassword. A differing entry is removed only
        // when its status is GOOD.
        bwPasswordValue?.let {
            //keep this match as it matches the password on the Keeper record
            if (!hasFirstMatchingBWPasswordToKeep && it == recordPasswordValue)
                return KeepPasswordCheckResult(bwPassword, KeepPasswordCheckOutcome.KeepFirstMatchingBWPassword)

            //remove this match when it differs from the record password and its status is GOOD
            if (it != recordPasswordValue && Client.BWStatus.GOOD == bwPassword.status)
                return KeepPasswordCheckResult(bwPassword, KeepPasswordCheckOutcome.RemoveBWPassword)
        }
        return KeepPasswordCheckResult(bwPassword, KeepPasswordCheckOutcome.KeepBWPassword)
    }

    data class KeepPasswordCheckResult(
        val bwPassword: Client.BWPassword,
        val outcome: KeepPasswordCheckOutcome
    )

    enum class KeepPasswordCheckOutcome {
        KeepFirstMatchingBWPassword, KeepBWPassword, RemoveBWPassword
    }
}
