package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * Detail state of a multiline text field.
 * It can be clicked and masked.
 */
data class MultilineDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val text: String,
    val maskState: RecordDetailMaskState,
) : RecordDetailFieldState,
    RootDetailFieldState,
    MaskableDetailFieldState,
    ClickableDetailFieldState
