package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.allTypedRecordFields
import java.util.Comparator

/**
 * Orders candidate records for the add-passkey list. A negative result puts record1 first.
 */
class AddPasskeyRecordComparator(
    private val recordProxy: RecordProxy,
    private val passkeyFieldHelperProvider: PasskeyFieldHelperProvider,
    private val usernameComparator: UsernameSimilarityComparator,
) : Comparator<Record> {

    // Sort logic for passkey records as follows:
    // If neither record has a populated passkey: compare as password records (see comparePasswordRecords)
    // If both records have a populated passkey:
    // sort by username, then by isOwner (owner goes first),
    // then by passkey creation date, otherwise by Client Last Modified Time
    // Otherwise: the record with a populated passkey goes first
    override fun compare(record1: Record, record2: Record): Int {
        val field1 = record1.getTypedRecord().allTypedRecordFields()
        val field2 = record2.getTypedRecord().allTypedRecordFields()

        val passkeyHelper1 = passkeyFieldHelperProvider.getPasskeyFieldHelper(field1)
        val passkeyHelper2 = passkeyFieldHelperProvider.getPasskeyFieldHelper(field2)

        if (passkeyHelper1 == null && passkeyHelper2 == null) {
            return comparePasswordRecords(record1, record2)
        }

        // When both helpers exist but neither passkey is populated, the records are ordered the
        // same way as when both helpers are null.
        if ((passkeyHelper1 != null && !passkeyHelper1.isPasskeyPopulated()) && (passkeyHelper2 != null && !passkeyHelper2.isPasskeyPopulated())) {
            return comparePasswordRecords(record1, record2)
        } else if ((passkeyHelper1 != null && passkeyHelper1.isPasskeyPopulated()) && (passkeyHelper2 != null && passkeyHelper2.isPasskeyPopulated())) {
            // Compare usernames
            val username1 = passkeyHelper1.username()
            val username2 = passkeyHelper2.username()

            // If either username is null, the username step is skipped and ordering falls through
            // to owner, then creation date, then modified time.
            if (username1 != null && username2 != null) {
                val result = usernameComparator.compare(username1, username2)

                if (result != 0) {
                    return result
                }
            }
            // Compare isOwner flag (owner records first)
            val isOwnerComparison = compareIsOwner(record1, record2)
            if (isOwnerComparison != 0) {
                return isOwnerComparison
            }

            // Compare passkey creation date
            val createdDate1 = passkeyHelper1.createdDate()
            val createdDate2 = passkeyHelper2.createdDate()
            // A missing creation date on either side skips straight to modified time, so a null is
            // never ranked first or last.
            if (createdDate1 != null && createdDate2 != null) {
                val createdDateComparison = createdDate1.compareTo(createdDate2)
                if (createdDateComparison != 0) {
                    return createdDateComparison
                }
            }

            // Compare last modified time
            return compareClientModifiedTime(record1, record2)
        } else {
            // Reached when exactly one side has a populated passkey, which then goes first. It is
            // also reached when one helper is null and the other is unpopulated, which returns 0.
            return if (passkeyHelper1 != null && passkeyHelper1.isPasskeyPopulated()) -1 else if (passkeyHelper2 != null && passkeyHelper2.isPasskeyPopulated()) 1 else 0
        }
    }

    /**
     * For Login Records, we will order the records as follows:
     * If the logins differ: SORT by the username comparator
     * Otherwise: owner records first, then by Client Last Modified Time
     */
    private fun comparePasswordRecords(record1: Record, record2: Record): Int {
        val username1 = recordProxy.getLogin(record1).orEmpty()
        val username2 = recordProxy.getLogin(record2).orEmpty()

        // Equal logins skip the comparator and go straight to ownership. Unequal logins that the
        // comparator still ranks 0 also fall through.
        if (username1 != username2) {
            val result = usernameComparator.compare(username1, username2)

            if (result != 0) {
                return result
            }
        }

        val isOwnerComparison = compareIsOwner(record1, record2)
        if (isOwnerComparison != 0) {
            return isOwnerComparison
        }
        return compareClientModifiedTime(record1, record2)
    }

    /**
     * Sorts by ClientModifiedTime, most recently modified record first.
     */
    private fun compareClientModifiedTime(
        record1: Record,
        record2: Record,
    ): Int {
        val record1ClientTime = record1.clientModifiedTime
        val record2ClientTime = record2.clientModifiedTime
        if (record1ClientTime == record2ClientTime) {
            return 0
        }
        // Descending order: times 200 and 100 give -1, so the record modified at 200 comes first.
        return if (record1ClientTime > record2ClientTime) -1 else 1
    }

    private fun compareIsOwner(
        record1: Record,
        record2: Record,
    ): Int {
        val isOwner1 = record1.isOwner()
        val isOwner2 = record2.isOwner()
        // xor is true only when exactly one record is owned. The owned record gets -1 and sorts
        // first.
        if (isOwner1 xor isOwner2) { // If owned status differs
            return if (isOwner1) -1 else 1
        }
        return 0
    }
}
