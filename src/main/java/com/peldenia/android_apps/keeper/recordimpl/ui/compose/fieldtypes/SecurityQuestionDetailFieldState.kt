/*
 * Immutable state for a security-question row on the detail screen. It holds the field id, title,
 * question text and a detail mask state, and is typed as both maskable and clickable.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class SecurityQuestionDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val question: String,
    val maskState: RecordDetailMaskState,
) : RecordDetailFieldState,
    MaskableDetailFieldState,
    ClickableDetailFieldState
