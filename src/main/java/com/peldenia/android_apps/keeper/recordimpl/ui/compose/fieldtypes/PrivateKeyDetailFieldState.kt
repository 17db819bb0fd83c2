/*
 * Holds what the read-only view needs to show a private key field: its id, title, key text and
 * mask state.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * As a data class, two states with the same id, title, key and mask state compare equal.
 */
data class PrivateKeyDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val privateKey: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState,
    MaskableDetailFieldState,
    ClickableDetailFieldState
