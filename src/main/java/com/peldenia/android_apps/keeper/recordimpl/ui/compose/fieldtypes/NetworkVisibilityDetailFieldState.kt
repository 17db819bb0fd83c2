/*
 * Immutable detail-view state for a network visibility field: an id, a title and the visibility as
 * text.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class NetworkVisibilityDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val visibility: String
) : RecordDetailFieldState, RootDetailFieldState, ClickableDetailFieldState
