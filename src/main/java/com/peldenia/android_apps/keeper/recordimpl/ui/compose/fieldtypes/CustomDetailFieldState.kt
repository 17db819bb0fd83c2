/*
 * Describes a read-only custom field as a title, its text, a mask state and whether an end icon is
 * shown. Its marker interfaces let shared detail-screen code treat it as maskable and clickable.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class CustomDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val text: String,
    val maskState: RecordDetailMaskState,
    val showEndIcon: Boolean,
) : RecordDetailFieldState, RootDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState, ClickableEndIconDetailFieldState
