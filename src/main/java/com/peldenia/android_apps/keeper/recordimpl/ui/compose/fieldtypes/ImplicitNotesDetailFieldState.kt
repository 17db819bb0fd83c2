/*
 * Detail state for notes: the notes text, its mask state and a field id, with no title. Unlike the
 * host name state, it also implements RootDetailFieldState.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class ImplicitNotesDetailFieldState(
    override val id: RecordUiFieldId,
    val notes: String,
    val maskState: RecordDetailMaskState,
) : RecordDetailFieldState, RootDetailFieldState, MaskableDetailFieldState,
    ClickableDetailFieldState
