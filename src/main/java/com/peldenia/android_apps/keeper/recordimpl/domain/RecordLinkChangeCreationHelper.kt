package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordLinkChange
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import logging.ErrorLogger2
import java.util.Objects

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
            val oldWebLinks = recordTypeFieldUtils.getWebLinks(originalRecord.typedRecord)
                    .filterNot { it.isBlank() }
            val oldMobileLinks = recordTypeFieldUtils.getMobileLinks(originalRecord.typedRecord)
                    .filterNot { it.isBlank() }
            val oldOtherLinks = recordTypeFieldUtils.getOtherLinks(originalRecord.typedRecord)
                    .filterNot { it.isBlank() }

            // Only the new web and mobile links are read with the extra true argument. Old links
            // and other links are read without it.
            val newWebLinks = recordTypeFieldUtils.getWebLinks(modifiedRecord.typedRecord,true)
                    .filterNot { it.isBlank() }
            val newMobileLinks = recordTypeFieldUtils.getMobileLinks(modifiedRecord.typedRecord,true)
                    .filterNot { it.isBlank() }
            val newOtherLinks = recordTypeFieldUtils.getOtherLinks(modifiedRecord.typedRecord)
                    .filterNot { it.isBlank() }

            // Arguments go in pairs of added then removed: other links, then web, then mobile. The
            // timestamp is when this change is created.
            RecordLinkChange(
                    Objects.requireNonNull(modifiedRecord.uid),
                    System.currentTimeMillis(),
                    newOtherLinks subtract oldOtherLinks,
                    oldOtherLinks subtract newOtherLinks,
                    newWebLinks subtract oldWebLinks,
                    oldWebLinks subtract newWebLinks,
                    newMobileLinks subtract oldMobileLinks,
                    oldMobileLinks subtract newMobileLinks
            )
        } else {
            ErrorLogger2.report("originalRecord.uid doesn't match modifiedRecord.uid")
            null
        }
    }
}
