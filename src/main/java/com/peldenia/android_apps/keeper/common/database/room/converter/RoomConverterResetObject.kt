/*
 * Calls reset on the typed record, record template and audit data converters together.
 */
package com.peldenia.android_apps.keeper.common.database.room.converter

object RoomConverterResetObject {
    fun resetConverters() {
        TypedRecordConverter.reset()
        RecordTemplateConverter.reset()
        AuditDataConverter.reset()
    }
}
