/*
 * Produces the display-ready template list for one user by chaining the enforcement helper's
 * steps. It loads all of that user's templates and removes those excluded by the
 * restrictRecordTypes enforcement. It then maps the remaining templates into
 * EnforcedRecordTemplate entries, ordered as standard, user, then enterprise.
 */
package com.peldenia.android_apps.keeper.common.recordtype.data.template.sort

import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import javax.inject.Inject

class EnforcedTemplateProvider @Inject constructor(
    private val recordTemplateProcessor: RecordTemplateProcessor,
    private val recordTypeEnforcementHelper: RecordTypeEnforcementHelper
) {
    fun getEnforcedRecordTemplates(userId: Int): List<EnforcedRecordTemplate> {
        val recordTemplates = recordTemplateProcessor.getAllRecordTemplates(userId)
        val enforcedTemplateTypes = recordTypeEnforcementHelper.getAllowedTemplates(recordTemplates)
        return recordTypeEnforcementHelper.getEnforcedTemplateTypes(enforcedTemplateTypes)
    }
}
