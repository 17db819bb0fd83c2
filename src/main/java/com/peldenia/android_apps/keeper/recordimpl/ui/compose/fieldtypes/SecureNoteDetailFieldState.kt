/*
 * Holds the read-only form of a secure note, with its id, title, note text and mask state, marked
 * with the detail-field roles it supports.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class SecureNoteDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val notes: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState, RootDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
