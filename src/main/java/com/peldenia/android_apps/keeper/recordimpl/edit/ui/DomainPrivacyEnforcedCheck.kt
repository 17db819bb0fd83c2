/*
 * Reports whether the model judges its current editable record valid, leaving the decision
 * entirely to isRecordValid.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

internal class DomainPrivacyEnforcedCheck(private val model: RecordEditViewModel) {
    suspend fun run(): Boolean = model.isRecordValid(model.editableRecord)
}
