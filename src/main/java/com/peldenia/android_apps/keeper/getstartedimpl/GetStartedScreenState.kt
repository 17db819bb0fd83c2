/*
 * Holds everything the get-started screen draws; the defaults give an empty, non-loading screen.
 */
package com.peldenia.android_apps.keeper.getstartedimpl

import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.GetStartedTaskCardState

data class GetStartedScreenState(
    val showProgress: Boolean = false,
    val taskCompletionStatus: String = "",
    val taskCardStates: List<GetStartedTaskCardState> = emptyList(),
)
