/*
 * Holds a drive folder before decryption: its uids, its owner, its encrypted key and its encrypted
 * data. The overrides give content equality for both byte arrays with a matching hashCode.
 * toString reports only the array sizes, so no key or data bytes are printed.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

internal data class DriveFolderDataServerObject(
  val uid: String,
  val parentUid: String,
  val encryptedFolderKey: ByteArray,
  val encryptedData: ByteArray,
  val ownerAccountUid: String
) {

  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      javaClass != other?.javaClass -> false
      else -> {
        other as DriveFolderDataServerObject
        when {
          // The checks stop at the first field that differs.
          uid != other.uid -> false
          parentUid != other.parentUid -> false
          !encryptedFolderKey.contentEquals(other.encryptedFolderKey) -> false
          !encryptedData.contentEquals(other.encryptedData) -> false
          ownerAccountUid != other.ownerAccountUid -> false
          else -> true
        }
      }
    }
  }

  /**
   * Mixes the same five fields that equals checks, so objects that equals treats as the same
   * always share a hash.
   */
  override fun hashCode(): Int {
    var result = uid.hashCode()
    result = 31 * result + parentUid.hashCode()
    result = 31 * result + encryptedFolderKey.contentHashCode()
    result = 31 * result + encryptedData.contentHashCode()
    result = 31 * result + ownerAccountUid.hashCode()
    return result
  }

  override fun toString(): String {
    return "DriveFolderDataServerObject(" +
        "uid=$uid, " +
        "parentUid=$parentUid, " +
        "encryptedFolderKeySize=${encryptedFolderKey.size}, " +
        "encryptedDataSize=${encryptedData.size}, " +
        "ownerAccountUid=$ownerAccountUid" +
        ")"
  }
}
