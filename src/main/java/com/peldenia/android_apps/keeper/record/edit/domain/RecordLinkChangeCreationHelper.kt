/*
 * Compares two versions of the same record and reports which linked file, address and card record
 * uids were added or removed. Both records must share a uid and carry a typed record. Blank uids
 * are ignored, and the result is stamped with the current time.
 */
package com.peldenia.android_apps.keeper.record.edit.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordLinkChange
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import javax.inject.Inject

class RecordLinkChangeCreationHelper @Inject constructor(private val recordTypeFieldUtils: RecordTypeFieldUtils) {

    fun getRecordLinkChanges(originalRecord: Record, modifiedRecord: Record): RecordLinkChange {
        // Mismatched uids throw IllegalArgumentException, including when one is null and the other
        // is not.
        if (originalRecord.uid != modifiedRecord.uid) {
            throw IllegalArgumentException("originalRecord.uid doesn't match modifiedRecord.uid")
        }

        // Blank uids are dropped so that empty link slots never count as added or removed.
        val originalRecordAddressUids = recordTypeFieldUtils.getAddressRecordUids(originalRecord.typedRecord!!).filter { it.isNotBlank() }
        val originalRecordCardUids = recordTypeFieldUtils.getCardRecordUids(originalRecord.typedRecord!!).filter { it.isNotBlank() }
        val originalRecordFileUids = recordTypeFieldUtils.getFileRecordUids(originalRecord.typedRecord!!).filter { it.isNotBlank() }

        val modifiedRecordAddressUids = recordTypeFieldUtils.getAddressRecordUids(modifiedRecord.typedRecord!!).filter { it.isNotBlank() }
        val modifiedRecordCardUids = recordTypeFieldUtils.getCardRecordUids(modifiedRecord.typedRecord!!).filter { it.isNotBlank() }
        val modifiedRecordFileUids = recordTypeFieldUtils.getFileRecordUids(modifiedRecord.typedRecord).filter { it.isNotBlank() }

        // List minus removes every occurrence of any element found in the other list. For example,
        // modified [a, b] minus original [b, c] gives added [a], and original minus modified gives
        // removed [c].
        return RecordLinkChange(
            modifiedRecord.uid!!,
            System.currentTimeMillis(),
            fileRefsAdded = modifiedRecordFileUids - originalRecordFileUids,
            fileRefsRemoved = originalRecordFileUids - modifiedRecordFileUids,
            addressRefsAdded = modifiedRecordAddressUids - originalRecordAddressUids,
            addressRefsRemoved = originalRecordAddressUids - modifiedRecordAddressUids,
            cardRefsAdded = modifiedRecordCardUids - originalRecordCardUids,
            cardRefsRemoved = originalRecordCardUids - modifiedRecordCardUids
        )
    }
}
