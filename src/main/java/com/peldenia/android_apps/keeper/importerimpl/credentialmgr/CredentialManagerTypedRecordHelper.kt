/*
 * Turns an enforced record template into a new TypedRecord with the given uid and drive flag, or
 * yields null when the builder resolves no template.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.domain.TypedRecordCreator
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate

class CredentialManagerTypedRecordHelper(
    private val recordTypeBuilder: RecordTypeBuilder,
    private val typedRecordCreator: TypedRecordCreator,
) {

    fun createTypedRecord(
        uid: String,
        enforcedRecordTemplate: EnforcedRecordTemplate,
        isDriveRecord: Boolean,
    ): TypedRecord? {
        // Resolution can fail, and a null here means the builder has no template for this enforced
        // type.
        val recordTemplate = recordTypeBuilder.getEnforcedRecordTemplate(enforcedRecordTemplate)
        if (recordTemplate == null) {
            return null
        } else {
            // The also block sets isDriveRecord on the created record before it is returned, so
            // callers receive it with the flag already applied.
            return typedRecordCreator.createRecord(recordTemplate, uid).also { it.isDriveRecord = isDriveRecord }
        }
    }

}
