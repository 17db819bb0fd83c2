/*
 * Folds a record's stored link changes into one net result: links to add, with their keys, and
 * uids to remove, covering address, card and file links. getRecordChangeLinks loads the changes
 * for a user and record, sorts them, and replays each change's added refs before its removed refs,
 * so that a later step can cancel an earlier one. Each ref is resolved to a key through
 * createRecordLink and getDecryptedRecordKey. newInstance builds the three dependencies from
 * app-wide singletons.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain.recordsupdate

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordLinkChangeRepository
import com.peldenia.android_apps.keeper.common.di.file.ManualFileRecordRepositoryDi
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory

/**
 * This class goes through the RecordLinkChanges of a record.
 * It works out which file, address and payment records need to be added (recordLinksAdd) or removed (recordLinksRemove).
 */
class RecordLinkAggregator(
    private val recordLinkChangeRepository: RecordLinkChangeRepository,
    private val fileRecordRepository: FileRecordRepository,
    private val recordDaoFacade: RecordDaoFacade
) {

    fun getRecordChangeLinks(userId: Int?, recordUid: String): RecordUpdateRecordLinks {
        return if (userId == null) {
            NoChange
        } else {
            // Only changes stored for this user and this record uid are read; an empty list ends
            // in the shared NoChange result.
            val recordLinkChanges = recordLinkChangeRepository.getRecordLinkChanges(userId, recordUid)
            if (recordLinkChanges.isEmpty()) {
                NoChange
            } else {
                // Insertion-ordered sets keep the result in replay order. The add set matches a
                // LinkedRecord by uid and key content, while the remove set matches by uid alone.
                val recordLinksAdd = LinkedHashSet<LinkedRecord>()
                val recordLinksRemove = LinkedHashSet<String>()

                // Replay follows the natural ordering of RecordLinkChange, and within one change
                // all adds run before all removes.
                val sortedLinks =  recordLinkChanges.sorted()

                sortedLinks
                    .forEach { recordLinkChange ->
                            // These are all the links added to the record
                            recordLinkChange.addressRefsAdded.map { TypedRecordUid(it, LinkedRecordType.Address) }
                            .plus(recordLinkChange.cardRefsAdded.map { TypedRecordUid(it, LinkedRecordType.Card) })
                            .plus(recordLinkChange.fileRefsAdded.map { TypedRecordUid(it, LinkedRecordType.File) })
                            .forEach { linkedRecord ->
                                val (uid, linkedRecordType) = linkedRecord
                                // Null here means no key could be read for the uid, so an added
                                // link whose record is not found is dropped.
                                val foundLinkedRecord =
                                    createRecordLink(
                                        userId,
                                        uid,
                                        linkedRecordType
                                    )

                                // if we found the record in the DB and the record is NOT in the removed links collection -> add it to added links collection
                                if (foundLinkedRecord != null) {
                                    // An add cancels a pending removal of the same uid instead of
                                    // being recorded. For example, if change one removes B and
                                    // change two adds B, B leaves the remove set and is never
                                    // added, so neither set holds B.
                                    val removedLinkRemoved = recordLinksRemove.remove(foundLinkedRecord.recordUid)
                                    if (!removedLinkRemoved) {
                                        recordLinksAdd.add(foundLinkedRecord)
                                    }
                                }
                            }

                        // These are all the links removed from the record
                        recordLinkChange.addressRefsRemoved.map { TypedRecordUid(it, LinkedRecordType.Address) }
                            .plus(recordLinkChange.cardRefsRemoved.map { TypedRecordUid(it, LinkedRecordType.Card) })
                            .plus(recordLinkChange.fileRefsRemoved.map { TypedRecordUid(it, LinkedRecordType.File) })
                            .forEach { linkedRecord ->
                                val (uid, linkedRecordType) = linkedRecord
                                val foundLinkedRecord =
                                    createRecordLink(
                                        userId,
                                        uid,
                                        linkedRecordType
                                    )
                                // A link whose record cannot be found still has its uid put
                                // into the remove set.
                                if (foundLinkedRecord != null) {
                                    // This only succeeds when both the uid and the key bytes
                                    // match, which relies on LinkedRecord's content-based equals.
                                    // For example, if change one adds A and change two removes A,
                                    // A enters the add set and then leaves it, so nothing is
                                    // recorded for A.
                                    val addedRemoved = recordLinksAdd.remove(foundLinkedRecord)
                                    if (!addedRemoved) {
                                        recordLinksRemove.add(linkedRecord.uid)
                                    }
                                } else {
                                    recordLinksRemove.add(linkedRecord.uid)
                                }
                            }
                    }
                    RecordUpdateRecordLinks(
                        recordLinksAdd,
                        recordLinksRemove
                    )
            }
        }
    }

    /**
     * Pairs the uid with its key, or returns null when getDecryptedRecordKey finds no record.
     */
    private fun createRecordLink(userId: Int, uid: String, linkedRecordType: LinkedRecordType) =
        getDecryptedRecordKey(userId, uid, linkedRecordType)?.let { key ->
            LinkedRecord(
                uid,
                key
            )
        }

    /**
     * File links take the key from the file record, all other links take it from the record.
     * Returns null when the linked record is not found.
     */
    private fun getDecryptedRecordKey(
        userId: Int,
        recordUid: String,
        linkedRecordType: LinkedRecordType
    ): ByteArray? {
        return when (linkedRecordType) {
            LinkedRecordType.File -> {
                // The return inside the elvis exits getDecryptedRecordKey itself, not just this
                // when branch.
                val fileRecord = fileRecordRepository.getFileRecord(userId, recordUid) ?: return null
                fileRecord.recordKey
            }
            else -> {
                val recordKey = recordDaoFacade.getRecordByUid(recordUid) ?: return null
                recordKey.recordKey
            }
        }
    }

    /**
     * Merges a change's three ref lists into one list while keeping each uid's type for the key
     * lookup. Being a data class, it supports the destructuring used in both loops.
     */
    private data class TypedRecordUid(val uid: String, val linkedRecordType: LinkedRecordType)

    enum class LinkedRecordType {
        Address,
        Card,
        File,
    }

    /**
     * We can have the following record links
     * 1) added record links (recordLinksAdd)
     * 2) removed record links (recordLinksRemove)
     */
    data class RecordUpdateRecordLinks(
        val recordLinksAdd: Set<LinkedRecord>,
        val recordLinksRemove: Set<String>
    )

    /**
     * The generated data class equality would compare the ByteArray by reference, so two separate
     * lookups of the same record would not be equal. The add set could then never match and remove
     * them.
     */
    data class LinkedRecord(val recordUid: String, val unencryptedRecordKey: ByteArray) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as LinkedRecord

            if (recordUid != other.recordUid) return false
            if (!unencryptedRecordKey.contentEquals(other.unencryptedRecordKey)) return false

            return true
        }

        /**
         * Hashes the key by content, consistent with equals, so hash-based sets place equal links
         * together.
         */
        override fun hashCode(): Int {
            var result = recordUid.hashCode()
            result = 31 * result + unencryptedRecordKey.contentHashCode()
            return result
        }
    }

    companion object {
        /**
         * One shared empty result is returned both when userId is null and when no changes are
         * stored.
         */
        private val NoChange = RecordUpdateRecordLinks(
            emptySet(),
            emptySet()
        )

        /**
         * The cast requires EncrypterFactory.INSTANCE to be an AbstractEncrypterFactory; otherwise
         * it throws ClassCastException before anything is built.
         */
        fun newInstance(context: Context): RecordLinkAggregator {
            val abstractEncrypterFactory = EncrypterFactory.INSTANCE as AbstractEncrypterFactory
            val recordLinkChangeRepository =
                RecordLinkChangeRepository(abstractEncrypterFactory, KeeperDatabase.INSTANCE)
            val fileRecordRepository = ManualFileRecordRepositoryDi(context).fileRecordRepository
            val recordDaoFacade = RecordDaoFacade()

            return RecordLinkAggregator(
                recordLinkChangeRepository,
                fileRecordRepository,
                recordDaoFacade
            )
        }
    }
}
