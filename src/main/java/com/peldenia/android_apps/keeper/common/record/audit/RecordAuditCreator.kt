/*
 * Builds a RecordAudit from a record's title, URL and type. Typed records get their URL from
 * RecordTypeFieldUtils and their type from the typed record. Other records use their link field
 * and the General standard template id. Either URL is then reduced by
 * StringUtil.getHostAndPathFromUrl before it is stored.
 */
package com.peldenia.android_apps.keeper.common.record.audit

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.utils.StringUtil
import javax.inject.Inject

class RecordAuditCreator @Inject constructor(private val recordTypeFieldUtils: RecordTypeFieldUtils) {

    fun create(record: Record): RecordAudit {
        return RecordAudit(
            title = record.title,
            url = StringUtil.getHostAndPathFromUrl(getRecordUrl(record)),
            recordType = record.typedRecord?.type ?: RecordTypes.StandardTemplates.General.id,
        )
    }

    private fun getRecordUrl(record: Record): String {
        val typedRecord: TypedRecord? = record.typedRecord
        return if (typedRecord != null) {
            recordTypeFieldUtils.getTypedRecordUrl(typedRecord)
        } else {
            // A record with no typed data and no link passes an empty string, never null, to
            // getHostAndPathFromUrl.
            record.link.orEmpty()
        }
    }
}
