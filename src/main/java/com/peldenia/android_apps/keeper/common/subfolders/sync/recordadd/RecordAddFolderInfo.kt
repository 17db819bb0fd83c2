/*
 * Describes the folder a new record is being added to: its type, its uid, an optional
 * shared-folder uid and the folder key used to encrypt the record key. The shared INVALID instance
 * serves as a sentinel.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd

import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType

data class RecordAddFolderInfo(
  val folderType: FolderType,
  val folderUid: String?,
  val sharedFolderUid: String? = null,
  val folderKey: ByteArray?
) {

  // The folder key is masked so it never ends up in logs.
  override fun toString(): String {
    return "RecordAddFolderInfo(folderType=$folderType, folderUid='$folderUid', " +
      "sharedFolderUid='$sharedFolderUid', folderKey=xxxx})"
  }

  /**
   * folderKey is compared by content, not by array identity, and sharedFolderUid is not compared.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as RecordAddFolderInfo

    if (folderType != other.folderType) return false
    if (folderUid != other.folderUid) return false
    return folderKey.contentEquals(other.folderKey)
  }

  /**
   * Hashes the same three fields that equals compares, using the content hash of the key.
   */
  override fun hashCode(): Int {
    var result = folderType.hashCode()
    result = 31 * result + (folderUid?.hashCode() ?: 0)
    result = 31 * result + (folderKey?.contentHashCode() ?: 0)
    return result
  }

  companion object {
    val INVALID = RecordAddFolderInfo(FolderType.UserFolder, "<empty>", null, byteArrayOf())
  }
}
