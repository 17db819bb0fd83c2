/*
 * Builds a login Record in typed-record form from imported fields. A TypedRecord is made from the
 * Login template and attached to the Record. RecordProxy then writes the username, password and
 * URL through the Record, and the notes are set directly on the typed record. The Record and its
 * typed record both carry the same uid and title.
 */
package com.peldenia.android_apps.keeper.importerimpl.utils

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.recordtype.domain.TypedRecordCreator
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.StandardTemplates

class ImportLoginRecordCreator(val recordCreator: TypedRecordCreator, val recordProxy: RecordProxy) {
    fun createLoginRecord(
        recordUid: String,
        userId: Int,
        title: String,
        username: String,
        password: String,
        url: String,
        notes: String,
        isDriveRecord: Boolean,
    ): Record {
        val record = Record()
        record.title = title
        record.uid = recordUid
        record.version = RecordVersion.TYPED_RECORD
        record.revision = 0
        val typedRecord: TypedRecord = recordCreator.createRecord(StandardTemplates.Login, recordUid)
        typedRecord.userId = userId
        typedRecord.title = title
        record.typedRecord = typedRecord
        // These proxy calls take the Record rather than the TypedRecord, so record.typedRecord
        // must be attached before them.
        recordProxy.updateLogin(record, username)
        recordProxy.updatePassword(record, password)
        recordProxy.updateUrl(record, url)
        typedRecord.notes = notes
        return record
    }
}
