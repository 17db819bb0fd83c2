/*
 * Changes the record type of the given records through the change record type helper, and turns
 * the helper's result into a Boolean with e().
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.StandardTemplates

internal suspend fun VaultViewModel.changeRecordTypeResult(
    recordTemplate: RecordTemplate?,
    recordUids: List<String>,
    templates: StandardTemplates
): Boolean {
    // A non-null custom template takes precedence; the standard templates are used only when
    // recordTemplate is null.
    return if (recordTemplate != null) {
        changeRecordTypeHelper.changeToTemplate(recordUids, recordTemplate).e()
    } else {
        changeRecordTypeHelper.changeToStandardTemplate(recordUids, templates).e()
    }
}
