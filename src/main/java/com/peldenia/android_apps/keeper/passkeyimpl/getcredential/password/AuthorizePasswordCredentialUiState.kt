/*
 * Holds what the password-authorization screen shows: requesting app, record title, username, URL,
 * icon data and an optional disclaimer.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password

import com.peldenia.android_apps.keeper.passkeyimpl.IconFetcherData

data class AuthorizePasswordCredentialUiState(
    val requestingApp: String,
    val recordTitle: String,
    val username: String,
    val url: String,
    val disclaimerWarning: String?,
    val iconFetcherData: IconFetcherData
)
