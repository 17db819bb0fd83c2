/*
 * Holds the immutable data for showing an email on a record's detail screen: its title, address
 * and mask state, tagged with the detail-field roles it fills.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class EmailDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val email: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState,
    RootDetailFieldState,
    MaskableDetailFieldState,
    ClickableDetailFieldState
