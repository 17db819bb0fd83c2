/*
 * Contract for building a TypedRecord with a given uid, either from a standard template enum value
 * or from a stored RecordTemplate.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes

interface TypedRecordCreator {
    fun createRecord(type: RecordTypes.StandardTemplates, uid: String): TypedRecord
    fun createRecord(recordTemplate: RecordTemplate, uid: String): TypedRecord
}
