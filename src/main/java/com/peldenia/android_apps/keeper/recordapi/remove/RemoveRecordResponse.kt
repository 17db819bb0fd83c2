/*
 * Holds a confirmation token, its expiry value, the per-record RemoveResult list and an optional
 * error message, with equality overridden so the token bytes are compared by content.
 */
package com.peldenia.android_apps.keeper.recordapi.remove

import com.veltalix.proto.api.folder.v3.remove.RemoveResult

data class RemoveRecordResponse(
  val confirmationToken: ByteArray,
  val tokenExpiresAtVal: Long,
  val removeResult: List<RemoveResult>,
  val errorMessage: String?
) {

  // The confirmation token is compared by content
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as RemoveRecordResponse
    if (tokenExpiresAtVal != other.tokenExpiresAtVal) return false
    if (!confirmationToken.contentEquals(other.confirmationToken)) return false
    // List equality relies on each RemoveResult's own equals.
    if (removeResult != other.removeResult) return false
    if (errorMessage != other.errorMessage) return false
    return true
  }

  override fun hashCode(): Int {
    var result = tokenExpiresAtVal.hashCode()
    result = 31 * result + confirmationToken.contentHashCode()
    result = 31 * result + removeResult.hashCode()
    // A null errorMessage contributes 0, so the hash stays defined when the message is absent.
    result = 31 * result + (errorMessage?.hashCode() ?: 0)
    return result
  }
}
