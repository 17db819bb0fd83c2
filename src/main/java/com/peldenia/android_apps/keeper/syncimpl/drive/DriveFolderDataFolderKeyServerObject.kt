/*
 * Records a folder's encrypted key together with its folder and parent uids. Equality and hashing
 * compare the key bytes by content, and toString leaves them out.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

internal data class DriveFolderDataFolderKeyServerObject(
  override val folderUid: String,
  val parentFolderUid: String,
  val encryptedFolderKey: ByteArray
) : KeyServerObject {
  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      javaClass != other?.javaClass -> false
      else -> {
        other as DriveFolderDataFolderKeyServerObject
        when {
          folderUid != other.folderUid -> false
          parentFolderUid != other.parentFolderUid -> false
          !encryptedFolderKey.contentEquals(other.encryptedFolderKey) -> false
          else -> true
        }
      }
    }
  }

  /**
   * For example, hash = (h(folderUid) * 31 + h(parentFolderUid)) * 31 + contentHash(key), with Int
   * overflow wrapping around silently.
   */
  override fun hashCode(): Int {
    var result = folderUid.hashCode()
    result = 31 * result + parentFolderUid.hashCode()
    result = 31 * result + encryptedFolderKey.contentHashCode()
    return result
  }

  override fun toString(): String {
    return "DriveFolderDataFolderKeyServerObject(" +
        "folderUid=$folderUid, " +
        "parentFolderUid=$parentFolderUid, " +
        "encryptedFolderKeySize=${encryptedFolderKey.size}" +
        ")"
  }
}
