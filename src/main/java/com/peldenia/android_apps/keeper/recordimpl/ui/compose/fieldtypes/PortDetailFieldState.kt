/*
 * Holds what the read-only view needs to show a port field: its id, title, port text and mask
 * state.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * The port is a String rather than a number, so no parsing or range check happens in this class.
 */
data class PortDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val port: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState,
    MaskableDetailFieldState,
    ClickableDetailFieldState
