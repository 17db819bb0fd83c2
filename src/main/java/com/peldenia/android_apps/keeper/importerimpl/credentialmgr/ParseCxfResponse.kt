package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfParseResult

/** Parses a raw CXF JSON response string into a [CxfParseResult]. */
internal fun parseCxfResponse(model: CredentialManagerImportViewModel, responseJson: String): CxfParseResult =
    model.cxfParser.parse(responseJson, CredentialManagerImportViewModel.getImportBudget(model))
