/*
 * Snapshot of an ongoing import: its current step, records counted, and cancel-button state;
 * canceling defaults to false.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

data class CredentialManagerImportInProgress(
    val credentialManagerImportStep: CredentialManagerImportViewModel.CredentialManagerImportStep,
    val recordCount: Int,
    val cancelButtonEnabled: Boolean,
    val canceling: Boolean = false
)
