/*
 * Immutable detail-screen state for a checkbox field: its field id and title, nothing else.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class CheckboxDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
) : RecordDetailFieldState, RootDetailFieldState
