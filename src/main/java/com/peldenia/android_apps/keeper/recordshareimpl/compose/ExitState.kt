/*
 * A closed set of exit outcomes: none, screen dismissed, or record deleted.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

sealed interface ExitState {
    data object None : ExitState
    data object ScreenDismissed : ExitState
    data object RecordDeleted : ExitState
}
