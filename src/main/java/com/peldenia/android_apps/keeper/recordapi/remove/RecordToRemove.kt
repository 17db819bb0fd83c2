/*
 * Identifies a record to remove by its record UID and an optional folder UID, with equality and
 * hashing based on array contents.
 */
package com.peldenia.android_apps.keeper.recordapi.remove

data class RecordToRemove(val folderUid: ByteArray?, val recordUid: ByteArray) {

  // Arrays are compared by content
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as RecordToRemove
    // Two null folder UIDs count as equal, but null against non-null does not.
    if (!folderUid.contentEquals(other.folderUid)) return false
    if (!recordUid.contentEquals(other.recordUid)) return false
    return true
  }

  override fun hashCode(): Int {
    return (folderUid?.contentHashCode() ?: 0) * 31 + recordUid.contentHashCode()
  }
}
