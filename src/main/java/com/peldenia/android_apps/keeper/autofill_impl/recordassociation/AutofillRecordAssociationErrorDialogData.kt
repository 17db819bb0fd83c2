/*
 * Carries title, message, button text and context of one error dialog.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation

data class AutofillRecordAssociationErrorDialogData(
    val title: String,
    val message: String,
    val actionButtonText: String,
    val dialogContext: DialogContext
)
