/*
 * Defines the three pieces of editor data a save waits for: attached file records, a TOTP entry,
 * and typed-record field data with its template and record.
 */
package com.peldenia.android_apps.keeper.recordtype.sharedviewmodel

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.totp.RecordTotp
import com.peldenia.android_apps.keeper.record.edit.domain.TypedRecordFieldData
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData

sealed class SaveData {
    data class Files(val fileRecords: List<FileRecordUiData>) : SaveData()
    /**
     * The wrapped recordTotp may be null, yet the wrapper still counts as provided.
     */
    data class RecordTotpSaveData(val recordTotp: RecordTotp?) : SaveData()
    data class RecordType(
        val typedRecordFieldData: TypedRecordFieldData,
        val currentTemplate: RecordTemplate?,
        val typedRecord: TypedRecord?
    ) : SaveData()
}
