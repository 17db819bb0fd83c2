/*
 * Declares a use case that takes a Request naming a record UID, a username, an encrypted record
 * key and an ECC-key flag, and returns Success or a Failure with a message.
 */
package com.peldenia.android_apps.keeper.recordapi.remove

interface TransferRecordOwnershipUseCase {

  sealed interface UseCaseResult {
    /**
     * As a data object, Success is a single instance with generated equality and toString.
     */
    data object Success: UseCaseResult
    data class Failure(
      val message: String
    ): UseCaseResult
  }

  data class Request(
    val recordUid: String,
    val username: String,
    val encryptedRecordKey: ByteArray,
    val useEccKey: Boolean
  ) {

    // The encrypted record key is compared by content
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false
      other as Request
      if (useEccKey != other.useEccKey) return false
      if (recordUid != other.recordUid) return false
      if (username != other.username) return false
      if (!encryptedRecordKey.contentEquals(other.encryptedRecordKey)) return false
      return true
    }

    override fun hashCode(): Int {
      var result = useEccKey.hashCode()
      result = 31 * result + recordUid.hashCode()
      result = 31 * result + username.hashCode()
      result = 31 * result + encryptedRecordKey.contentHashCode()
      return result
    }
  }

  /**
   * The result type is nullable, so callers must handle null as well as the two outcomes.
   */
  fun execute(request: Request): UseCaseResult?
}
