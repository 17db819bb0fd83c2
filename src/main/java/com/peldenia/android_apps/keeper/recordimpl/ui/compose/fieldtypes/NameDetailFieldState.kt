/*
 * Describes one name field on the record detail screen: its title, the name text and its mask
 * state.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * outerTitle is nullable. The interfaces make this a top-level, maskable and clickable detail
 * field.
 */
data class NameDetailFieldState(
    override val id: RecordUiFieldId,
    val outerTitle: String?,
    val title: String,
    val name: String,
    val maskState: RecordDetailMaskState,
) :
    RecordDetailFieldState,
    RootDetailFieldState,
    MaskableDetailFieldState,
    ClickableDetailFieldState
