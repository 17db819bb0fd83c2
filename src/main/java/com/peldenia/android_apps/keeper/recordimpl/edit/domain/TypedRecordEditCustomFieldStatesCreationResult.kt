/*
 * Holds the custom field states built for the UI, together with every custom field's data keyed by
 * field id.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState

class TypedRecordEditCustomFieldStatesCreationResult(
    val customFieldStates: List<RootEditFieldState>,
    val customFieldDataById: Map<String, TypedRecordEditFieldData>,
)
