/*
 * Loads the record templates a user may import into. It fetches all of that user's templates and
 * keeps the allowed ones.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper

class CredentialManagerRecordTemplateHelper(
    private val recordTemplateProcessor: RecordTemplateProcessor,
    private val recordTypeEnforcementHelper: RecordTypeEnforcementHelper,
) {
    /**
     * The order matters: the enforced template types are computed from the allowed subset only,
     * not from every template the processor returns.
     */
    fun loadTemplates(userId: Int) =
        recordTemplateProcessor
            .getAllRecordTemplates(userId)
            .let { recordTypes -> recordTypeEnforcementHelper.getAllowedTemplates(recordTypes) }
            .let { recordTypeEnforcementHelper.getEnforcedTemplateTypes(it) }
}
