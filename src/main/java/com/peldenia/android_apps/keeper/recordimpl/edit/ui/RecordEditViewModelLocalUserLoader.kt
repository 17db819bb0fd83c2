/*
 * Sets the view model's original record to the enforced template for the local user, and does
 * nothing when no local user id is set.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

class RecordEditViewModelLocalUserLoader(private val model: RecordEditViewModel) {
    suspend operator fun invoke() {
        model.localUserId?.let { model.originalRecord = model.enforcedTemplateProvider.getTemplate(it) }
    }
}
