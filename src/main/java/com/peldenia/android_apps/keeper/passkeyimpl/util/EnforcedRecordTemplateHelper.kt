/*
 * Loads every record template for a user, keeps only those the enforcement helper allows, and
 * turns them into enforced template types. isTemplateAllowed checks a given template against that
 * list. Each call repeats the full lookup, so no result is cached between calls.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import javax.inject.Inject

class EnforcedRecordTemplateHelper @Inject constructor(
    private val recordTemplateProcessor: RecordTemplateProcessor,
    private val recordTypeEnforcementHelper: RecordTypeEnforcementHelper
) {

    fun getEnforcedRecordTemplates(userId: Int): List<EnforcedRecordTemplate> {
        val allRecordTemplates = recordTemplateProcessor.getAllRecordTemplates(userId)
        val allowedRecordTemplates = recordTypeEnforcementHelper.getAllowedTemplates(allRecordTemplates)
        return recordTypeEnforcementHelper.getEnforcedTemplateTypes(allowedRecordTemplates)
    }

    fun isTemplateAllowed(
        userId: Int,
        enforcedRecordTemplate: EnforcedRecordTemplate
    ): Boolean {
        val isCustomRecordType =
            (enforcedRecordTemplate.template == RecordTypes.StandardTemplates.CustomTemplate)
        // An empty enforced list gives false. Custom templates are matched by customLabel and all
        // others by id. For example, a CustomTemplate labelled "X" passes only if some enforced
        // entry has the label "X", whatever its id.
        return getEnforcedRecordTemplates(userId).any {
            if (isCustomRecordType) {
                it.customLabel == enforcedRecordTemplate.customLabel
            } else {
                it.id == enforcedRecordTemplate.id
            }
        }
    }
}
