/*
 * Immutable detail-view state for an address reference field, carrying the title, address text and
 * mask state that AddressRefDetailField passes to a text field.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class AddressRefDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val address: String,
    val maskState: RecordDetailMaskState
): RecordDetailFieldState, RootDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
