/*
 * Holds one card status and exposes it through GetStartedTaskCardState.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

data class TwoFactorTaskCardState(
    val taskCardStatus: GetStartedTaskCardStatus
) : GetStartedTaskCardState {
    /**
     * Getter returns taskCardStatus, so both properties always agree.
     */
    override val status: GetStartedTaskCardStatus
        get() = taskCardStatus
}
