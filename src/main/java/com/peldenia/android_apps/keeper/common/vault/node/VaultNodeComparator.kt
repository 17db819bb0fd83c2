/*
 * Orders vault list rows for display. Null rows sink to the end, record-type header rows come
 * before node rows, and folders come before records. Folders are sorted by title without regard to
 * case, while records follow the chosen OrderBy. Pairs that no rule can rank compare as 0.
 */
package com.peldenia.android_apps.keeper.common.vault.node

import com.peldenia.android_apps.keeper.common.PasswordStrengthComparator
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDateDescComparator
import java.util.Comparator

class VaultNodeComparator constructor(orderBy: OrderBy) : Comparator<VaultRow> {
    private val passwordStrengthComparator: PasswordStrengthComparator
    private val recordDateComparator: RecordDateDescComparator
    private val orderBy: OrderBy
    override fun compare(o1: VaultRow?, o2: VaultRow?): Int {
        if (o1 == null && o2 == null) {
            return 0
        }

        if (o1 == null) {
            return 1
        }

        if (o2 == null) {
            return -1
        }

        // Header rows always rise above node rows, and two headers count as equal.
        if (o1 is VaultRow.NodeRow && o2 is VaultRow.HeaderRow) {
            return 1
        }

        if (o1 is VaultRow.HeaderRow && o2 is VaultRow.NodeRow) {
            return -1
        }

        if (o1 is VaultRow.HeaderRow && o2 is VaultRow.HeaderRow) {
            return 0
        }

        if (o1 is VaultRow.NodeRow && o2 is VaultRow.NodeRow) {
            if (!o1.vaultNode.isFolderNode && o2.vaultNode.isFolderNode) {
                return 1
            }
            if (o1.vaultNode.isFolderNode && !o2.vaultNode.isFolderNode) {
                return -1
            }
            if (o1.vaultNode.isFolderNode && o2.vaultNode.isFolderNode) {
                // Folders ignore orderBy and always sort by title without regard to case, so
                // "apple" comes before "Banana".
                return o1.vaultNode.title.compareTo(o2.vaultNode.title, /* ignore case */true)
            }
            // Date and strength ordering need both nodes to wrap a Record; otherwise the
            // comparison falls through to 0.
            val bothRecords = (o1.vaultNode.data is Record) && (o2.vaultNode.data is Record)
            // RECORD_TYPES also sorts records by title here.
            if (orderBy == OrderBy.TITLE || orderBy == OrderBy.RECORD_TYPES) {
                return o1.vaultNode.title.compareTo(o2.vaultNode.title, /* ignore case */true)
            } else if (orderBy == OrderBy.DATE && bothRecords) {
                val record1 = o1.vaultNode.data as Record
                val record2 = o2.vaultNode.data as Record
                return recordDateComparator.compare(record1, record2)
            } else if (orderBy == OrderBy.PASSWORD_STRENGTH && bothRecords) {
                val record1 = o1.vaultNode.data as Record
                val record2 = o2.vaultNode.data as Record
                return passwordStrengthComparator.compare(record1, record2)
            }
        }
        // Reached for non-record data under DATE or PASSWORD_STRENGTH, and for any other OrderBy
        // value. A stable sort keeps such pairs in their input order.
        return 0
    }

    init {
        passwordStrengthComparator = PasswordStrengthComparator()
        recordDateComparator = RecordDateDescComparator()
        this.orderBy = orderBy
    }
}
