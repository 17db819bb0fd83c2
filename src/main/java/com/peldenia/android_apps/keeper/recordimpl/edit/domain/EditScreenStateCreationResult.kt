package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState

/**
 * V2 records carry only the screen state. Typed records also carry field data keyed by id,
 * split into standard and custom fields.
 */
sealed interface EditScreenStateCreationResult {
  class V2RecordResult(
      val screenState: RecordEditScreenState,
  ) : EditScreenStateCreationResult

  class TypedRecordResult(
      val screenState: RecordEditScreenState,
      val standardFieldDataById: Map<String, TypedRecordEditFieldData>,
      val customFieldDataById: Map<String, TypedRecordEditFieldData>,
  ) : EditScreenStateCreationResult
}
