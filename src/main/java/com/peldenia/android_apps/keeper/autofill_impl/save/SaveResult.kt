/*
 * Outcome of one save: updated, nothing changed, or failed with a message.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

sealed class SaveResult {
    object UpdateSuccessful : SaveResult()
    object NoChangesMade : SaveResult()
    data class Error(val errorMessage: String) : SaveResult()
}
