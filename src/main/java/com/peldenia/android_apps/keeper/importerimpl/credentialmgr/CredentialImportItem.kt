/*
 * Pairs a credential-exchange item with the account id it belongs to.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfItem

data class CredentialImportItem(
    val accountId: String,
    val cxfItem: CxfItem
)
