/*
 * Import task card state; its shared status simply returns the constructor's taskCardStatus
 * unchanged.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

data class ImportTaskCardState(
    val taskCardStatus: GetStartedTaskCardStatus
) : GetStartedTaskCardState {
    override val status: GetStartedTaskCardStatus
        get() = taskCardStatus
}
