/*
 * Holds how many records were imported and the provider name.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

data class CredentialManagerImportComplete(
    val importedCount: Int,
    val providerName: String
)
