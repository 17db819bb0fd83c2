/*
 * Turns an exception from the system's import request into the view model's error dialog, choosing
 * the message and error type from the exception's class.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import androidx.credentials.providerevents.exception.ImportCredentialsInvalidJsonException
import androidx.credentials.providerevents.exception.ImportCredentialsNoExportOptionException
import com.peldenia.android_apps.keeper.resources.R

/** Reports the import error to the UI. */
internal fun reportImportError(model: CredentialManagerImportViewModel, e: Exception) {
    // The invalid-JSON and no-export-option exceptions get their own message and type, and every
    // other exception shows the generic failure. Unlike showError, this leaves any other dialog in
    // uiState as it is and only adds the error.
    when (e) {
        is ImportCredentialsInvalidJsonException -> {
            val errorType = CredentialManagerImportErrorType.InvalidImportData
            CredentialManagerImportViewModel.setUiState(
                model,
                model.currentUiState().copy(
                    error = CredentialManagerImportDialogError(
                        CredentialManagerImportViewModel.getString(model, R.string.Error),
                        CredentialManagerImportViewModel.getString(model, R.string.cred_mgr_import_invalid_data_received),
                        errorType
                    )
                )
            )
        }
        is ImportCredentialsNoExportOptionException -> {
            // This exception means no provider offered an export, so the message says that none
            // were found.
            val errorType = CredentialManagerImportErrorType.NoPasskeyExportProviders
            CredentialManagerImportViewModel.setUiState(
                model,
                model.currentUiState().copy(
                    error = CredentialManagerImportDialogError(
                        CredentialManagerImportViewModel.getString(model, R.string.Error),
                        CredentialManagerImportViewModel.getString(model, R.string.cred_mgr_import_no_providers_found),
                        errorType
                    )
                )
            )
        }
        else -> {
            // Any exception not matched above, whatever its class, is recorded as an unknown
            // error.
            val errorType = CredentialManagerImportErrorType.UnknownError
            CredentialManagerImportViewModel.setUiState(
                model,
                model.currentUiState().copy(
                    error = CredentialManagerImportDialogError(
                        CredentialManagerImportViewModel.getString(model, R.string.Error),
                        CredentialManagerImportViewModel.getString(model, R.string.cred_mgr_import_failed),
                        errorType
                    )
                )
            )
        }
    }
}
