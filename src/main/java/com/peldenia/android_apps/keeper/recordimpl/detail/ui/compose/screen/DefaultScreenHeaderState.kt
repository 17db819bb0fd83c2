/*
 * Groups the header values for the record detail screen: the title and record type text, a status,
 * an icon and the actions.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailActionsState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header.RecordStatusState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordIconState

/**
 * No property has a default, and only recordDetailActionsState may be null.
 */
data class DefaultScreenHeaderState(
    val title: String,
    val recordType: String,
    val recordStatusState: RecordStatusState,
    val recordIconState: RecordIconState,
    val recordDetailActionsState: RecordDetailActionsState?
)
