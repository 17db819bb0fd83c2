/*
 * Immutable state for one private-key field on the record edit screen, holding its label, key
 * text, mask state and an optional error.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * All properties are vals, so changes need copy; error defaults to null.
 */
data class PrivateKeyEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val privateKey: String,
    val maskState: RecordEditMaskState,
    val error: String? = null
) : RecordEditFieldState, UpdatableValueEditFieldState, MaskableEditFieldState, RequirableEditFieldState, FocusableEditFieldState
