/*
 * Sets the model's template from the pending count; a null count leaves the existing template
 * untouched.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

internal class PendingCountTemplateLoader(
    private val model: RecordEditViewModel,
) {
    suspend fun run() {
        model.pendingCount?.let { count: Int ->
            model.recordTemplate = model.enforcedTemplateProvider.templateFor(count)
        }
    }
}
