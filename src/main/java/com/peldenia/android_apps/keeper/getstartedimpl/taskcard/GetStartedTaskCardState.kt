/*
 * Sealed base for get-started task card states, each exposing one status.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

sealed interface GetStartedTaskCardState {
    val status: GetStartedTaskCardStatus
}
