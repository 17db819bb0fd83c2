package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

/**
 * Describes *what* items the caller wants to delete.
 */
sealed class DeleteTarget {
    /**
     * A set of nodes the caller has already selected for deletion.
     */
    data class VaultSelection(
        val nodes: Set<VaultNode>
    ) : DeleteTarget()

    /**
     * A single record within one parent folder.
     */
    data class RecordInFolder(
        val recordUid: String,
        val parentUid: String?,
        val folderType: VaultFolderType,
        val isDriveRecord: Boolean
    ) : DeleteTarget()

    /**
     * A record to delete from all of its locations.
     */
    data class AllRecordReferences(
        val recordUid: String,
        val isDriveRecord: Boolean
    ) : DeleteTarget()
}

// Content-based equality for lists of byte arrays.
private fun List<ByteArray>.listsEqual(other: List<ByteArray>): Boolean =
    size == other.size && indices.all { this[it].contentEquals(other[it]) }

// Content-based hash for lists of byte arrays.
private fun List<ByteArray>.listHashCode(): Int {
    // This is the same 31-based fold as List.hashCode, but it works on array contents. An empty
    // list gives 1, and a single array a gives 31 + a.contentHashCode(). Lists with equal contents
    // get equal hashes, in line with listsEqual.
    var h = 1
    for (element in this) h = 31 * h + element.contentHashCode()
    return h
}
