package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfCredentialImport
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfImportBudget

/** Flattens all items of all accounts into [CredentialImportItem]s tagged with their account. */
fun CxfCredentialImport.toCredentialImportItems(): List<CredentialImportItem> =
    accounts.flatMap { account ->
        account.items.map { item -> CredentialImportItem(account.id, item) }
    }

/** The budget check is not enforced; it always returns false. */
fun isWithinBudget(responseJson: String, budget: CxfImportBudget): Boolean = false
