/*
 * Pairs a folder's encrypted key with its folder and parent uids and a tag saying what encrypted
 * it. Equality covers all four fields, with the key bytes compared by content. hashCode mixes the
 * same fields, and toString shows only the key's length.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

internal data class DriveFolderKeyServerObject(
  override val folderUid: String,
  val parentFolderUid: String,
  val encryptedFolderKey: ByteArray,
  val encryptedBy: DriveFolderKeyEncryptedBy
) : KeyServerObject {
  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      javaClass != other?.javaClass -> false
      else -> {
        other as DriveFolderKeyServerObject
        when {
          folderUid != other.folderUid -> false
          parentFolderUid != other.parentFolderUid -> false
          !encryptedFolderKey.contentEquals(other.encryptedFolderKey) -> false
          encryptedBy != other.encryptedBy -> false
          else -> true
        }
      }
    }
  }

  /**
   * encryptedBy is included, so the same key bytes with different tags compare and hash as
   * different objects.
   */
  override fun hashCode(): Int {
    var result = folderUid.hashCode()
    result = 31 * result + parentFolderUid.hashCode()
    result = 31 * result + encryptedFolderKey.contentHashCode()
    result = 31 * result + encryptedBy.hashCode()
    return result
  }

  override fun toString(): String {
    return "DriveFolderKeyServerObject(" +
        "folderUid=$folderUid, " +
        "parentFolderUid=$parentFolderUid, " +
        "encryptedFolderKeySize=${encryptedFolderKey.size}, " +
        "encryptedBy=$encryptedBy" +
        ")"
  }
}
