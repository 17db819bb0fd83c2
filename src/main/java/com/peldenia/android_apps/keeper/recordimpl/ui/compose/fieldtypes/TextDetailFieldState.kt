/*
 * Immutable detail-screen state for a plain text row, holding a title, the text and a detail mask
 * state. Besides being maskable and clickable, it is also typed as a root detail field.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class TextDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val text: String,
    val maskState: RecordDetailMaskState,
) : RecordDetailFieldState,
    RootDetailFieldState,
    MaskableDetailFieldState,
    ClickableDetailFieldState
