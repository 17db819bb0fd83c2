/*
 * Carries the full ordered list of edit states for a record, plus the standard and custom field
 * data, each keyed by field id.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState

class TypedRecordEditFieldStatesCreationResult(
    val fieldStates: List<RootEditFieldState>,
    val standardFieldDataById: Map<String, TypedRecordEditFieldData>,
    val customFieldDataById: Map<String, TypedRecordEditFieldData>,
)
