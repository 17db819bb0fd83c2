package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

/** Why a Credential Manager import stopped with an error dialog. */
enum class CredentialManagerImportErrorType {
    InvalidImportData,
    NoPasskeyExportProviders,
    NoRecordsToImport,
    UnknownError,
}

/** The error dialog's texts and the error it reports. */
data class CredentialManagerImportDialogError(
    val title: String,
    val message: String,
    val errorType: CredentialManagerImportErrorType,
)
