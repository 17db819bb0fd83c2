/*
 * Pairs an optional message with a RemoveErrorCode, and the preview Success lists these as
 * itemErrors.
 */
package com.peldenia.android_apps.keeper.recordapi.remove

import com.veltalix.proto.api.folder.v3.remove.RemoveErrorCode

data class RemoveRecordImpactError(
  val message: String?,
  val code: RemoveErrorCode,
)
