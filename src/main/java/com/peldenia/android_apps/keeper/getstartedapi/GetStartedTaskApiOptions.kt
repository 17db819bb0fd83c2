/*
 * Two flags choosing whether two-factor and account-recovery completion are checked with the
 * server.
 */
package com.peldenia.android_apps.keeper.getstartedapi

data class GetStartedTaskApiOptions(
    val checkServerForTwoFactorCompletion: Boolean,
    val checkServerForAccountRecoveryCompletion: Boolean
)
