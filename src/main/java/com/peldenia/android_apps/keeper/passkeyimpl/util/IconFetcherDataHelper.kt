/*
 * Chooses how a record's icon is shown. Login and custom records get favicon data from their URL
 * rewritten to HTTPS, and every other standard template uses its own drawable. The TypedRecord
 * overload resolves the template first and then delegates to the template overload.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.passkeyimpl.IconFetcherData
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.utils.StringUtil
import javax.inject.Inject

class IconFetcherDataHelper @Inject constructor(){

    fun getRecordTemplateType(typedRecord: TypedRecord): RecordTypes.StandardTemplates {
        // A type that matches no standard template id falls back to CustomTemplate, so unknown
        // record types also get favicon treatment.
        return RecordTypes.StandardTemplates.values().firstOrNull { it.id == typedRecord.type }
            ?: RecordTypes.StandardTemplates.CustomTemplate
    }

    fun getIconFetcherForRecordType(
        typedRecord: TypedRecord,
        url: String
    ): IconFetcherData {
        val recordType = getRecordTemplateType(typedRecord)
        return getIconFetcherForRecordType(recordType, url)
    }

    fun getIconFetcherForRecordType(
        template: RecordTypes.StandardTemplates,
        url: String
    ): IconFetcherData {
        return if (template == RecordTypes.StandardTemplates.Login ||
            template == RecordTypes.StandardTemplates.CustomTemplate
        ) {
            IconFetcherData.FaviconData(StringUtil.convertToHttps(url))
        } else {
            IconFetcherData.DrawableData(template.icon)
        }
    }
}
