/*
 * Describes which import dialog or error to show; each field defaults to null, so a default
 * instance shows none.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

data class CredentialManagerImportUiState(
    val error: CredentialManagerImportDialogError? = null,
    val importRecordsConfirmationDialog: CredentialManagerImportConfirmationDialog? = null,
    val importInProgressDialog: CredentialManagerImportInProgress? = null,
    val importCompleteDialog: CredentialManagerImportComplete? = null
)
