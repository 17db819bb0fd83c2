/*
 * Sorts a deletion request into one of five cases: Drive records, subfolder items, Drive folder
 * uids, a mix of kinds, or nothing to delete.
 */
package com.peldenia.android_apps.keeper.common.vault

sealed class DeletionClassification {
    data class DriveRecordsResult(val records: List<DriveRecordNode>) : DeletionClassification()

    data class SubfoldersResult(val items: ItemsToDelete.Subfolders) : DeletionClassification()

    /**
     * Overrides data-class equality because ByteArray compares by reference; results with equal
     * uid bytes in the same order are equal and hash alike.
     */
    data class DriveFoldersResult(val folderUids: List<ByteArray>) : DeletionClassification() {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            javaClass != other?.javaClass -> false
            else -> folderUids.listsEqual((other as DriveFoldersResult).folderUids)
        }

        override fun hashCode(): Int = folderUids.listHashCode()
    }

    data object MixedObjectTypesFound : DeletionClassification()

    data object NoObjectsFoundToDelete : DeletionClassification()
}

// Content-based equality for lists of byte arrays.
private fun List<ByteArray>.listsEqual(other: List<ByteArray>): Boolean =
    size == other.size && indices.all { this[it].contentEquals(other[it]) }

// Content-based hash for lists of byte arrays.
private fun List<ByteArray>.listHashCode(): Int {
    var h = 1
    // For uids [a, b] this gives 31 * (31 * 1 + hash(a)) + hash(b), so order matters and an empty
    // list hashes to 1.
    for (element in this) h = 31 * h + element.contentHashCode()
    return h
}
