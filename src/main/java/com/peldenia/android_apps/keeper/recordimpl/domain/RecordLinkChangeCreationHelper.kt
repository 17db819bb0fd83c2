package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordLinkChange
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import logging.ErrorLogger2

class RecordLinkChangeCreationHelper(
        private val recordTypeFieldUtils: RecordTypeFieldUtils
) {
    /**
     * Returns null, and reports an error, if the records have different uids. Blank links are
     * ignored. Links are compared as sets, so each added or removed list holds distinct entries
     * and repeats are dropped.
     */
    fun createLinkChange(originalRecord: Record, modifiedRecord: Record): RecordLinkChange? {


        return if (originalRecord.uid == modifiedRecord.uid) {
            val oldWebLinks = recordTypeFieldUtils.getAddressRecordUids(originalRecord.typedRecord!!, true)
                    .filterNot { it.isBlank() }
            val oldMobileLinks = recordTypeFieldUtils.getCardRecordUids(originalRecord.typedRecord!!, true)
                    .filterNot { it.isBlank() }
            val oldOtherLinks = recordTypeFieldUtils.getFileRecordUids(originalRecord.typedRecord)
                    .filterNot { it.isBlank() }

            // "Web" links are address refs, "mobile" links card refs and "other" links file refs.
            // Both old and new address and card refs include custom fields; file refs
            // are read without them.
            val newWebLinks = recordTypeFieldUtils.getAddressRecordUids(modifiedRecord.typedRecord!!, true)
                    .filterNot { it.isBlank() }
            val newMobileLinks = recordTypeFieldUtils.getCardRecordUids(modifiedRecord.typedRecord!!, true)
                    .filterNot { it.isBlank() }
            val newOtherLinks = recordTypeFieldUtils.getFileRecordUids(modifiedRecord.typedRecord)
                    .filterNot { it.isBlank() }

            // Arguments go in pairs of added then removed: file, then address, then card refs. The
            // timestamp is when this change is created.
            RecordLinkChange(
                    requireNotNull(modifiedRecord.uid),
                    System.currentTimeMillis(),
                    (newOtherLinks subtract oldOtherLinks).toList(),
                    (oldOtherLinks subtract newOtherLinks).toList(),
                    (newWebLinks subtract oldWebLinks).toList(),
                    (oldWebLinks subtract newWebLinks).toList(),
                    (newMobileLinks subtract oldMobileLinks).toList(),
                    (oldMobileLinks subtract newMobileLinks).toList()
            )
        } else {
            ErrorLogger2.report("originalRecord.uid doesn't match modifiedRecord.uid")
            null
        }
    }
}
