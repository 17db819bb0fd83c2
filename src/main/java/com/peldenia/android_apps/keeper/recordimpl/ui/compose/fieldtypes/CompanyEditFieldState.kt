/*
 * Immutable edit state for a company field: label, company text, mask state, three Boolean flags
 * and an optional error.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * Unlike CityEditFieldState, it also implements RootEditFieldState and the draggable, deletable
 * and editable-label interfaces, each matched by a Boolean flag here.
 */
data class CompanyEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val company: String,
    val maskState: RecordEditMaskState,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean,
    val error: String? = null,
) : RecordEditFieldState,
    RootEditFieldState,
    UpdatableValueEditFieldState,
    EditableLabelEditFieldState,
    MaskableEditFieldState,
    DraggableEditFieldState,
    DeletableEditFieldState,
    RequirableEditFieldState,
    FocusableEditFieldState
