/*
 * Declares a use case that takes a non-empty record list and one operation type, returning Success
 * with the response and per-item impact errors, or Failure with raw error JSON.
 */
package com.peldenia.android_apps.keeper.recordapi.remove

import com.veltalix.proto.api.folder.v3.remove.RecordOperationType
import org.json.JSONObject

interface PreviewRemoveDriveRecordsUseCase {

  fun execute(params: PreviewRemoveDriveRecordsParams): PreviewRemoveDriveRecordsResult

  data class PreviewRemoveDriveRecordsParams(
    val recordsToRemove: List<RecordToRemove>,
    val recordOperationType: RecordOperationType
  ) {
    init {
      // Throws IllegalArgumentException at construction when the list is empty.
      require(recordsToRemove.isNotEmpty())
    }
  }

  sealed class PreviewRemoveDriveRecordsResult {
    data class Success(
      val removeResponse: RemoveRecordResponse,
      val itemErrors: List<RemoveRecordImpactError>
    ) : PreviewRemoveDriveRecordsResult()

    data class Failure(val errorJson: JSONObject) : PreviewRemoveDriveRecordsResult()
  }
}
