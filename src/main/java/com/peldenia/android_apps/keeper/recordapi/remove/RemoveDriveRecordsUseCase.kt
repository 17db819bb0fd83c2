/*
 * Declares the removal use case, whose parameters add a confirmation token to the record list and
 * operation type. Execution yields Success with the response, RemovalError with a message, or
 * Failure with raw error JSON.
 */
package com.peldenia.android_apps.keeper.recordapi.remove

import com.veltalix.proto.api.folder.v3.remove.RecordOperationType
import org.json.JSONObject

interface RemoveDriveRecordsUseCase {

  fun execute(params: RemoveDriveRecordsParams): RemoveDriveRecordsUseCaseResult

  data class RemoveDriveRecordsParams(
    val recordsToRemove: List<RecordToRemove>,
    val recordOperationType: RecordOperationType,
    val confirmationToken: ByteArray,
  ) {
    init {
      // Rejects an empty record list with IllegalArgumentException.
      require(recordsToRemove.isNotEmpty())
    }

    // The confirmation token is compared by content
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false
      other as RemoveDriveRecordsParams
      // List equality calls RecordToRemove.equals for each element, so the UIDs are also compared
      // by content.
      if (recordsToRemove != other.recordsToRemove) return false
      if (recordOperationType != other.recordOperationType) return false
      if (!confirmationToken.contentEquals(other.confirmationToken)) return false
      return true
    }

    override fun hashCode(): Int {
      // Folds the three hashes with multiplier 31, and hashes the token with contentHashCode so
      // the hash stays consistent with equals.
      return (recordsToRemove.hashCode() * 31 + recordOperationType.hashCode()) * 31 +
        confirmationToken.contentHashCode()
    }
  }
  sealed class RemoveDriveRecordsUseCaseResult {
    data class Success(val removeResponse: RemoveRecordResponse) : RemoveDriveRecordsUseCaseResult()

    data class RemovalError(val errorMessage: String) : RemoveDriveRecordsUseCaseResult()

    data class Failure(val errorJson: JSONObject) : RemoveDriveRecordsUseCaseResult()

  }
}
