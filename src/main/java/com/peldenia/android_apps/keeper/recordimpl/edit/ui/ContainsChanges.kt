/*
 * Reports whether there are unsaved edits by delegating to hasUnsavedChanges.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

@Suppress("unused")
private suspend fun RecordEditViewModel.containsChanges() = hasUnsavedChanges()
