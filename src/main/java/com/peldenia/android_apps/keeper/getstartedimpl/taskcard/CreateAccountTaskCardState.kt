/*
 * State for the create-account card; its status type admits only Completed and defaults to it.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

data class CreateAccountTaskCardState(val taskCardStatus: GetStartedTaskCardStatus.Completed = GetStartedTaskCardStatus.Completed) :
    GetStartedTaskCardState {
    override val status: GetStartedTaskCardStatus
        get() = taskCardStatus
}
