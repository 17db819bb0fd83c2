/*
 * Wraps any get-started task card status, with no narrower type, as a card state.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

data class FillTaskCardState(
    val taskCardStatus: GetStartedTaskCardStatus
) : GetStartedTaskCardState {

    override val status: GetStartedTaskCardStatus = taskCardStatus
}
