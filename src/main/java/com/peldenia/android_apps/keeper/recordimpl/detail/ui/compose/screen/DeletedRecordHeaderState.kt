/*
 * Holds the values shown in the header of a deleted record: its title, its record type text, its
 * status state and its icon state.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header.RecordStatusState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordIconState

data class DeletedRecordHeaderState(
    val title: String,
    val recordType: String,
    val recordStatusState: RecordStatusState,
    val recordIconState: RecordIconState
)
