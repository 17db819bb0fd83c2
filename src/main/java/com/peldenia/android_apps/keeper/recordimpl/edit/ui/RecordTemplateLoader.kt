/*
 * Looks up the template for the editable record's type; it returns null without any lookup when
 * the record has no typed form.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate

internal class RecordTemplateLoader(private val model: RecordEditViewModel) {
    suspend fun run(): RecordTemplate? =
        model.editableRecord.typedRecord?.let { model.recordTypeTemplateUtil.findTemplate(it.type) }
}
