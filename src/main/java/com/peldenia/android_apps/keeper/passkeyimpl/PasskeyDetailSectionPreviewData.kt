/*
 * Bundles the text, passkey-icon flag and icon source for one passkey detail preview.
 */
package com.peldenia.android_apps.keeper.passkeyimpl

internal data class PasskeyDetailSectionPreviewData(
    val title: String,
    val username: String,
    val displayPasskeyIcon: Boolean,
    val iconFetcherData: IconFetcherData,
)
