/*
 * Carries one encrypted folder key from folder access data, together with the type of key that
 * wrapped it and the access type and uid it belongs to. equals and hashCode compare the key bytes
 * by content, because a data class alone would compare ByteArray references. toString prints only
 * the key's length.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

internal data class DriveFolderAccessDataFolderKeyServerObject(
  override val folderUid: String,
  val encryptedFolderKey: ByteArray,
  val encryptedFolderKeyType: AccessKeyType,
  val accessType: AccessType,
  val accessTypeUid: String
) : KeyServerObject {
  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      javaClass != other?.javaClass -> false
      else -> {
        other as DriveFolderAccessDataFolderKeyServerObject
        when {
          folderUid != other.folderUid -> false
          !encryptedFolderKey.contentEquals(other.encryptedFolderKey) -> false
          encryptedFolderKeyType != other.encryptedFolderKeyType -> false
          accessType != other.accessType -> false
          accessTypeUid != other.accessTypeUid -> false
          else -> true
        }
      }
    }
  }

  /**
   * Each step computes result = 31 * result + fieldHash over the same fields equals checks, so
   * objects that are equal always hash equally.
   */
  override fun hashCode(): Int {
    var result = folderUid.hashCode()
    result = 31 * result + encryptedFolderKey.contentHashCode()
    result = 31 * result + encryptedFolderKeyType.hashCode()
    result = 31 * result + accessType.hashCode()
    result = 31 * result + accessTypeUid.hashCode()
    return result
  }

  override fun toString(): String {
    return "DriveFolderAccessKeyServerObject(" +
        "folderUid=$folderUid, " +
        "encryptedFolderKeySize=${encryptedFolderKey.size}, " +
        "encryptedFolderKeyType=$encryptedFolderKeyType, " +
        "accessType=$accessType, " +
        "accessTypeUid=$accessTypeUid" +
        ")"
  }
}
