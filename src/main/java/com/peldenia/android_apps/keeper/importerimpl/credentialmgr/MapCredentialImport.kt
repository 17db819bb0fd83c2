/*
 * Merges the items of every account in a parsed CXF import into one list, dropping account
 * boundaries, and maps it with the view model's templates and shared budget.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfCredentialImport

/** Maps a [CxfCredentialImport] (parsed CXF data) into a [CredentialManagerRecordMappingResult]. */
internal fun mapCredentialImport(
    model: CredentialManagerImportViewModel,
    cci: CxfCredentialImport,
): CredentialManagerRecordMappingResult {
    val allItems = cci.accounts.flatMap { it.items }
    return model.mapper.mapRecords(
        allItems,
        CredentialManagerImportViewModel.getMappingContext(model),
        CredentialManagerImportViewModel.getImportBudget(model)
    )
}
