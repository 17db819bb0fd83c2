/*
 * Contract each field creator follows: one method builds the detail-screen state and one builds
 * the edit-screen state. Either may return null, as the directory-type creator's edit method does.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState

interface FieldStateCreator {
    fun createDetailField(params: TypedRecordDetailFieldCreationParams): RootDetailFieldState?
    fun createEditField(params: TypedRecordEditFieldCreationParams): RootEditFieldState?
}
