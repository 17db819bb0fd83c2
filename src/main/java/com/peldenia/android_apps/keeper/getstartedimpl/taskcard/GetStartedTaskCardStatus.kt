package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

sealed interface GetStartedTaskCardStatus {

    data class Todo(val expanded: Boolean) : GetStartedTaskCardStatus, AccountRecoveryTaskCardStatus

    data object Completed : GetStartedTaskCardStatus, AccountRecoveryTaskCardStatus

    data class Ignored(val expanded: Boolean) : GetStartedTaskCardStatus

}
