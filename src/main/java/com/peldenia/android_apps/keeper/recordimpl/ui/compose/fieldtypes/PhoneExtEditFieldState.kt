/*
 * Edit-screen state for the extension part of a phone entry: its id, label and extension text.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PhoneExtEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val ext: String
) : RecordEditFieldState,
    UpdatableValueEditFieldState,
    FocusableEditFieldState
