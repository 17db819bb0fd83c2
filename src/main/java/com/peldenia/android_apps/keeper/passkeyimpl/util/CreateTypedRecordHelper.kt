/*
 * Creates a new typed record with a uid given by the caller, based on an enforced template.
 * RecordTypeBuilder first resolves the template to a RecordTemplate, and TypedRecordCreator then
 * builds the record from that template and the uid.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.domain.TypedRecordCreator
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import javax.inject.Inject

class CreateTypedRecordHelper @Inject constructor(
    private val recordTypeBuilder: RecordTypeBuilder,
    private val typedRecordCreator: TypedRecordCreator,
) {

    /**
     * Returns null when the builder has no record template for the given template, and in that
     * case the creator is never called.
     */
    fun createTypedRecord(
        uid: String,
        template: EnforcedRecordTemplate,
    ): TypedRecord? {
        // Create the record with the given uid and the template
        val recordTemplate = getRecordTemplate(template) ?: return null

        return typedRecordCreator.createRecord(
            recordTemplate = recordTemplate,
            uid = uid
        )
    }

    private fun getRecordTemplate(template: EnforcedRecordTemplate): RecordTemplate? {
        return recordTypeBuilder.getEnforcedRecordTemplate(template)
    }

}
