/*
 * Holds the detail-view data for a secret field: its title, the secret text and how it is masked.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * Also marked as root, maskable and clickable next to the base detail field state.
 */
data class SecretDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val secretText: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState, RootDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
