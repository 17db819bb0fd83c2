/*
 * Holds a drive folder after decryption, with its plain folder key and its JSON data. It gives the
 * folder value equality that a generated data class would not: the key array is compared by
 * content and the JSON by its serialized text.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import org.json.JSONObject

internal data class DecryptedDriveFolderDataServerObject(
  val uid: String,
  val parentUid: String,
  val folderKey: ByteArray,
  val data: JSONObject,
  val ownerAccountUid: String
) {

  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      javaClass != other?.javaClass -> false
      else -> {
        other as DecryptedDriveFolderDataServerObject
        when {
          uid != other.uid -> false
          parentUid != other.parentUid -> false
          !folderKey.contentEquals(other.folderKey) -> false
          // The JSON objects count as equal when their toString text matches. hashCode hashes that
          // same text, so the two stay consistent.
          data.toString() != other.data.toString() -> false
          ownerAccountUid != other.ownerAccountUid -> false
          else -> true
        }
      }
    }
  }

  override fun hashCode(): Int {
    var result = uid.hashCode()
    result = 31 * result + parentUid.hashCode()
    result = 31 * result + folderKey.contentHashCode()
    result = 31 * result + data.toString().hashCode()
    result = 31 * result + ownerAccountUid.hashCode()
    return result
  }

  /**
   * Shows only the key length, but prints the full data JSON.
   */
  override fun toString(): String {
    return "DecryptedDriveFolderDataServerObject(" +
        "uid=$uid, " +
        "parentUid=$parentUid, " +
        "folderKeySize=${folderKey.size}, " +
        "data=$data, " +
        "ownerAccountUid=$ownerAccountUid" +
        ")"
  }
}
