/*
 * Holds what the detail view needs to show one host name: its title, the host text and its mask
 * state, keyed by a field id.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class HostNameDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val host: String,
    val maskState: RecordDetailMaskState,
) : RecordDetailFieldState,
    MaskableDetailFieldState,
    ClickableDetailFieldState
