/*
 * Wraps a Record as a leaf of the vault tree, together with its parent uid and flags for shared,
 * favorite, watch favorite, files and TOTP. Title and uid are read straight from the record.
 * Search is handed to the RecordSearchDelegate along with the attached file records. Equality and
 * hashing use the record, parent uid, flags and typed record, so two nodes with different
 * delegates or file lists still compare equal.
 */
package com.peldenia.android_apps.keeper.common.vault.node

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

data class RecordNode(
    override val data: Record,
    override val parentUid: String?,
    private val recordSearchDelegate: RecordSearchDelegate,
    val fileRecords: List<FileRecord> = emptyList(),
    val isShared: Boolean,
    val isFavorite: Boolean,
    val isWatchFavorite: Boolean,
    val hasFiles: Boolean,
    val hasTotp: Boolean,
) : VaultNode() {
    override val nodeType: NodeType
        get() = NodeType.RECORD
    override val title: String
        get() = data.title
    override val uid: String
        get() = data.uid!!

    override fun containsSearch(search: TargetSearchTokens): Boolean {
        return recordSearchDelegate.containsSearchString(data, search, false, fileRecords)
    }

    /**
     * The data class copy is shallow: the new node shares the same Record, delegate and file list.
     */
    override fun copyNode(): VaultNode = copy()

    // Search delegate and file records are left out of equality; the typed record is compared as well.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RecordNode
        if (data != other.data) return false
        if (parentUid != other.parentUid) return false
        if (isShared != other.isShared) return false
        if (isFavorite != other.isFavorite) return false
        if (isWatchFavorite != other.isWatchFavorite) return false
        if (hasFiles != other.hasFiles) return false
        if (hasTotp != other.hasTotp) return false
        if (data.typedRecord != other.data.typedRecord) return false
        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        // Mixes exactly the fields that equals compares, so equal nodes get equal hashes.
        result = 31 * result + (parentUid?.hashCode() ?: 0)
        result = 31 * result + isShared.hashCode()
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + isWatchFavorite.hashCode()
        result = 31 * result + hasFiles.hashCode()
        result = 31 * result + hasTotp.hashCode()
        result = 31 * result + (data.typedRecord?.hashCode() ?: 0)
        return result
    }
}
