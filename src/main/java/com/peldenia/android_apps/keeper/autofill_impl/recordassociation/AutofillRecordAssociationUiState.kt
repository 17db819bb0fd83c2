/*
 * Immutable UI state; the defaults describe an idle screen with no associations and no error
 * dialog.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation

internal data class AutofillRecordAssociationUiState(
    val showProgress: Boolean = false,
    val associations: List<AutofillRecordAssociation> = emptyList(),
    val errorDialogData: AutofillRecordAssociationErrorDialogData? = null
)
