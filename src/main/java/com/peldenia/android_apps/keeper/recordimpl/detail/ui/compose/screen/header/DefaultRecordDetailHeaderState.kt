/*
 * Holds the values the record detail header displays, with a nullable actions state that decides
 * whether the header shows action controls.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailActionsState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordIconState

data class DefaultRecordDetailHeaderState(
    val title: String,
    val recordType: String,
    val recordStatusState: RecordStatusState,
    val recordIconState: RecordIconState,
    val recordDetailActionsState: RecordDetailActionsState?
)
