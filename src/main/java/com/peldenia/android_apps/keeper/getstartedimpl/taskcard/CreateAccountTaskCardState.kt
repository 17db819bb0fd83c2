package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

data class CreateAccountTaskCardState(override val taskCardStatus: GetStartedTaskCardStatus.Completed = GetStartedTaskCardStatus.Completed) :
    GetStartedTaskCardState
