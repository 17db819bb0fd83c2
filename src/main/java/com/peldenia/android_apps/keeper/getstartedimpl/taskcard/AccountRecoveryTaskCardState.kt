/*
 * Wraps an account recovery status so it can serve as a get-started task card state.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

data class AccountRecoveryTaskCardState(
    val taskCardStatus: AccountRecoveryTaskCardStatus
) : GetStartedTaskCardState {

    override val status: AccountRecoveryTaskCardStatus = taskCardStatus
}
