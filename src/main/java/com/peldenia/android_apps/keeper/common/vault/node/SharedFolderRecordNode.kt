/*
 * Wraps a record held in a shared folder as a vault tree node, carrying the shared-folder link,
 * the parent uid, display flags and any attached file records. Title and uid are read from the
 * wrapped record. Search is handed to the injected delegate together with the file records.
 * Equality and hashing are hand-written over the same field set, so equal nodes hash alike.
 */
package com.peldenia.android_apps.keeper.common.vault.node

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

data class SharedFolderRecordNode(
    val sharedFolderRecord: SharedFolderRecordVo,
    override val data: Record,
    override val parentUid: String?,
    private val recordSearchDelegate: RecordSearchDelegate,
    val fileRecords: List<FileRecord> = emptyList(),
    val isShared: Boolean,
    val isFavorite: Boolean,
    val isWatchFavorite: Boolean,
    val hasFiles: Boolean,
    val hasTotp: Boolean
) : VaultNode() {

    override val title: String get() = data.title
    /**
     * Throws if the wrapped record's uid is null, so a node must only be built from a record that
     * has one.
     */
    override val uid: String get() = data.uid!!
    override val nodeType = NodeType.RECORD

    /**
     * Matching covers the attached file records as well as the record itself; the third argument
     * is passed as false.
     */
    override fun containsSearch(search: TargetSearchTokens): Boolean = recordSearchDelegate.containsSearchString(data, search, false, fileRecords)
    /**
     * This is a shallow data-class copy: the new node shares the same record, delegate and file
     * list instances as the original.
     */
    override fun copyNode(): VaultNode = copy()

    // Search delegate and file records are left out; the typed record is compared as well.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SharedFolderRecordNode
        if (sharedFolderRecord != other.sharedFolderRecord) return false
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

    /**
     * Combines the fields that equals checks, in the same order, using the usual 31 multiplier. A
     * null parentUid or typedRecord adds 0, which keeps equal nodes on equal hashes.
     */
    override fun hashCode(): Int {
        var result = sharedFolderRecord.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + (parentUid?.hashCode() ?: 0)
        result = 31 * result + isShared.hashCode()
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + isWatchFavorite.hashCode()
        result = 31 * result + hasFiles.hashCode()
        result = 31 * result + hasTotp.hashCode()
        val typedRecord: TypedRecord? = data.typedRecord
        result = 31 * result + (typedRecord?.hashCode() ?: 0)
        return result
    }
}
