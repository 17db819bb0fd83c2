/*
 * Pairs a newly created custom root field state with the TypedRecordEditFieldData that goes with
 * it.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState

class TypedRecordEditCustomFieldStateCreationResult(
    val customFieldState: RootEditFieldState,
    val customFieldData: TypedRecordEditFieldData
)
