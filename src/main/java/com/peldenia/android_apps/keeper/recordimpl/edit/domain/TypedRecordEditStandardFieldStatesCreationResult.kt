/*
 * Pairs the standard edit-form field states with their field data, keyed by string id.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState

class TypedRecordEditStandardFieldStatesCreationResult(

    val standardFieldStates: List<RootEditFieldState>,

    val standardFieldDataById: Map<String, TypedRecordEditFieldData>,
)
