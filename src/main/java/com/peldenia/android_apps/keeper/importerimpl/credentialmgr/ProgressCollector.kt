package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import kotlinx.coroutines.flow.FlowCollector

/** Collects import progress updates and forwards them to the view model. */
internal class ProgressCollector(
    private val model: CredentialManagerImportViewModel
) : FlowCollector<ImportProgress> {

    /**
     * Each update is passed on in arrival order, and emit returns only after the view model has
     * handled it.
     */
    override suspend fun emit(value: ImportProgress) {
        handleProgress(value)
    }

    private suspend fun handleProgress(progress: ImportProgress) {
        CredentialManagerImportViewModel.onImportProgress(model, progress)
    }
}
