/*
 * Pairs a record count with a provider name for import confirmation.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

data class CredentialManagerImportConfirmationDialog(
    val recordCount: Int,
    val providerName: String
)
