/*
 * Reports whether the record being edited passes the view model's validity check.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

class DomainPrivacyEnforcedLoader(private val model: RecordEditViewModel) {
    suspend operator fun invoke(): Boolean = model.isRecordValid(model.editableRecord)
}
