/*
 * Immutable detail-view state for a PIN field: its id, title, PIN text and mask state, typed as
 * root, maskable and clickable.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PinDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val pin: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState, RootDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
