/*
 * Carries the values RecordVersionHeader renders, with the version already as display-ready text.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordIconState

data class RecordVersionHeaderState(
    val title: String,
    val recordIconState: RecordIconState,
    val recordVersion: String
)
