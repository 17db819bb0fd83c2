package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.record.Record

/**
 * Represents the target of a delete operation: either a list of folder uids or a list of records.
 */
sealed class DriveDeleteTarget {
    data class Folders(val folderUids: List<String>) : DriveDeleteTarget() {
        // Equality and hash are delegated to the shared folder-uid helpers.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Folders
            // Kept together with hashCode below so that Folders targets that compare equal also
            // hash the same; changing one helper without the other breaks use in hash-based
            // collections.
            return folderUidsEqual(folderUids, other.folderUids)
        }

        override fun hashCode(): Int = folderUidsHashCode(folderUids)
    }

    /**
     * Uses the generated data-class equality, which compares the record lists element by element.
     */
    data class Records(val records: List<Record>) : DriveDeleteTarget()
}

// Two folder targets are the same when they name the same uids in the same order.
private fun folderUidsEqual(first: List<String>, second: List<String>): Boolean = first == second

private fun folderUidsHashCode(folderUids: List<String>): Int = folderUids.hashCode()
