/*
 * Immutable display values for one record: title, username, URL, and the data its icon is fetched
 * from.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey

import com.peldenia.android_apps.keeper.passkeyimpl.IconFetcherData

data class AuthorizePublicKeyCredentialUiState(
    val recordTitle: String,
    val username: String,
    val url: String,
    val iconFetcherData: IconFetcherData
)
