/*
 * Keeps the local record-link table in step with sync-down data. saveRecordLinks uses each parent
 * record's key to decrypt the link key, stores vault and drive links, and adds each parent/child
 * pair to pendingRecordLinkKeys. After a full sync, deletePendingLinksOnFullSync removes every
 * stored link whose pair is not in that set. clearPendingLinks resets the set, so it has to run
 * before a new pass, or pairs from earlier passes keep old links alive. The other delete methods
 * remove links named in the response, or links whose records are no longer stored. Every step
 * stops early once canceled is set, so an interrupted pass can leave work half done.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.room.data.RecordLinkParentChildRow
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordLinkRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordLinkRepository.DeleteRecordLink
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.recordapi.link.RecordLinkVo
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.google.protobuf.ByteString
import com.veltalix.proto.Folder
import com.veltalix.proto.Vault
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class SyncRecordLinksHandler(
    private val recordLinkRepository: RecordLinkRepository,
    private val encrypterCreator: EncrypterCreator,
    private val recordDaoFacade: RecordDaoFacade,
    private val sharedFolderDao: SharedFolderDAO,
) {
    /**
     * A concurrent set that only grows across saveRecordLinks calls until clearPendingLinks
     * empties it; it serves as the keep-list for full-sync cleanup.
     */
    private val pendingRecordLinkKeys =
        ConcurrentHashMap.newKeySet<RecordLinkParentChildRow>()

    fun clearPendingLinks() {
        pendingRecordLinkKeys.clear()
    }

    private fun deleteStaleRecordLinks(
        downloadedRecordLinkKeys: Set<RecordLinkParentChildRow>,
        canceled: AtomicBoolean
    ) {
        // Set difference on parent/child rows: stored {(A,B),(A,C)} minus downloaded {(A,B)}
        // leaves (A,C) to delete.
        val removedRecordLinkUids = recordLinkRepository.getLinkedRecordUids() - downloadedRecordLinkKeys

        if (removedRecordLinkUids.isEmpty()) return

        val removed = removedRecordLinkUids.map {
            DeleteRecordLink(
                it.parentRecordUid,
                it.childRecordUid
            )
        }

        // Deletes in chunks of 900; 2000 rows become 900, 900 and 200. Cancellation is checked
        // before each chunk, and earlier chunks stay deleted.
        removed.chunked(900).forEach {
            if (canceled.get()) return
            recordLinkRepository.deleteRecordLinks(it)
        }
    }

    fun saveRecordLinks(
        vaultRecordLinkProtos: List<Vault.RecordLink>,
        driveRecordLinkProtos: List<Vault.RecordLink>,
        syncRecordMap: SyncRecordMap,
        canceled: AtomicBoolean
    ) {
        if (canceled.get()) return
        // Vault and drive links are parsed separately so each RecordLinkVo carries the right
        // isDrive value.
        val myRecordLinks = vaultRecordLinkProtos.parseRecordLinks(syncRecordMap)
        val driveRecordLinks = driveRecordLinkProtos.parseRecordLinks(syncRecordMap, isDrive = true)
        val items = myRecordLinks + driveRecordLinks
        // Checked again after parsing so a cancel during decryption skips the database write.
        if (canceled.get()) return
        if (items.isNotEmpty()) {
            recordLinkRepository.saveRecordLinks(
                items,
                canceled
            )
        }
        // Each parsed pair joins the keep-set even when the list is empty, so a later full-sync
        // cleanup spares every link seen so far.
        pendingRecordLinkKeys.addAll(items.map {
            RecordLinkParentChildRow(it.parentRecordUid, it.childRecordUid)
        })
    }

    fun deleteRecordLinks(
        vaultRecordLinkProtos: List<Vault.RecordLink>,
        driveRecordLinkProtos: List<Vault.RecordLink>,
        canceled: AtomicBoolean
    ) {
        if (canceled.get()) return
        // If either list has entries, both delete calls run, one possibly with an empty list;
        // cancellation between them can leave the drive links in place.
        if (vaultRecordLinkProtos.isEmpty() && driveRecordLinkProtos.isEmpty()) return
        recordLinkRepository.deleteRecordLinks(vaultRecordLinkProtos.toDeleteRecordLinks())
        if (canceled.get()) return
        recordLinkRepository.deleteRecordLinks(driveRecordLinkProtos.toDeleteRecordLinks())
    }

    private fun List<Vault.RecordLink>.toDeleteRecordLinks() = map {
        DeleteRecordLink(
            it.parentRecordUid.toEncodedString(),
            it.childRecordUid.toEncodedString()
        )
    }

    private fun List<Vault.RecordLink>.parseRecordLinks(
        syncRecordMap: SyncRecordMap,
        isDrive: Boolean = false
    ): List<RecordLinkVo> {
        // A link is dropped silently when its parent is missing from syncRecordMap, has no record
        // key, or its key fails to decrypt.
        return mapNotNull { proto ->
            val parentRecordUid = proto.parentRecordUid.toEncodedString()
            val parentRecord: Record? =
                syncRecordMap.loadRecord(parentRecordUid)
            parentRecord?.recordKey?.let { recordKey ->
                try {
                    val recordLinkEncrypter = encrypterCreator.createEncrypter(recordKey)
                    // The link's key is stored encrypted under the parent record's key, so the
                    // parent's key decrypts it.
                    val decryptedRecordKey = recordLinkEncrypter.decrypt(proto.recordKey.toByteArray())
                    RecordLinkVo(
                        parentRecordUid,
                        proto.childRecordUid.toEncodedString(),
                        decryptedRecordKey,
                        proto.revision,
                        isDrive
                    )
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    /**
     * Runs only on a full sync with a non-empty keep-set. An empty set returns before any
     * deletion, so nothing is removed when no links were saved.
     */
    fun deletePendingLinksOnFullSync(isFullSync: Boolean, canceled: AtomicBoolean) {
        if (!isFullSync) return
        if (canceled.get()) return
        if (pendingRecordLinkKeys.isEmpty()) return
        deleteStaleRecordLinks(pendingRecordLinkKeys, canceled)
    }

    private fun findExistingRecords(recordUids: List<String>): Map<String, Boolean> {
        val existingRecords = linkedMapOf<String, Boolean>()
        // Queries in chunks of 900 and merges them into one insertion-ordered map; a UID that
        // appears twice keeps the later chunk's value.
        recordUids.chunked(900).forEach { chunk ->
            existingRecords.putAll(recordDaoFacade.getRecordInfoMap(chunk))
        }
        return existingRecords
    }

    fun deleteDriveFolderLinks(
        driveRemovedFolderRecordsList: List<Folder.FolderRecord>,
        canceled: AtomicBoolean
    ) {
        if (driveRemovedFolderRecordsList.isEmpty() || canceled.get()) return

        val removedRecordUids = driveRemovedFolderRecordsList.map { it.recordMetadata.recordUid.toEncodedString() }
        val removedRecordInfoMap = findExistingRecords(removedRecordUids)
        // UIDs mapped to false count as no longer stored; for example {a=true, b=false} gives {b}.
        val deletedRecordUids = removedRecordInfoMap
            .filterValues { !it }
            .keys
            .toSet()
        if (deletedRecordUids.isEmpty() || canceled.get()) return

        // The repository gets true here and false in deleteRemovedRecordLinks, the same values
        // parseRecordLinks uses for drive and vault links.
        val driveLinks = recordLinkRepository.getRecordLinks(
            deletedRecordUids,
            true
        )
        if (driveLinks.isEmpty()) return

        val deleteRows = driveLinks.map {
            DeleteRecordLink(it.parentRecordUid, it.childRecordUid)
        }
        if (canceled.get()) return

        recordLinkRepository.deleteRecordLinks(deleteRows)
    }

    fun deleteRemovedRecordLinks(
        removedRecordUidsEncoded: List<ByteString>,
        removedSharedFolderRecordUidsEncoded: List<Vault.SharedFolderRecord>,
        canceled: AtomicBoolean
    ) {
        // && binds tighter than ||, so this returns when both lists are empty, or whenever
        // canceled is set.
        if (removedRecordUidsEncoded.isEmpty() && removedSharedFolderRecordUidsEncoded.isEmpty() || canceled.get()) return

        val removedEncodedUids = removedRecordUidsEncoded.map { it.toEncodedString() }
        val removedPathUids = removedSharedFolderRecordUidsEncoded.map { it.recordUid.toEncodedString() }
        // Plain removed UIDs and shared-folder record UIDs are checked together in one lookup.
        val removedRecordInfoMap = findExistingRecords(removedEncodedUids + removedPathUids)
        val deletedRecordUids = removedRecordInfoMap
            .filterValues { !it }
            .keys
            .toSet()
        if (deletedRecordUids.isEmpty() || canceled.get()) return

        // Records that a shared folder still returns keep their links; if a and b are gone locally
        // but a is still in a shared folder, only b's links are removed.
        val sharedFolderRecordUids = deletedRecordUids
            .flatMap { sharedFolderDao.fetchRecords(it, false) }
            .map { it.recordUid }
            .toSet()
        val recordUidsForRemovedLinks = deletedRecordUids - sharedFolderRecordUids
        if (recordUidsForRemovedLinks.isEmpty() || canceled.get()) return

        val children = recordLinkRepository.getRecordLinks(
            recordUidsForRemovedLinks,
            false
        )
        if (children.isEmpty()) return

        val deleteRows = children.map {
            DeleteRecordLink(it.parentRecordUid, it.childRecordUid)
        }
        // A final cancel check comes after the rows are built and before the single delete call.
        if (canceled.get()) return

        recordLinkRepository.deleteRecordLinks(deleteRows)
    }

    companion object {
    }
}
