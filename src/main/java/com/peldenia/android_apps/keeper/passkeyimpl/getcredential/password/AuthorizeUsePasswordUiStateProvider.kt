/*
 * Supplies sample screen states for Compose previews of the password-authorization screen. Its two
 * fixed instances differ only in the disclaimer, so both the plain and the disclaimer layouts get
 * previewed.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.peldenia.android_apps.keeper.passkeyimpl.IconFetcherData
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes

class AuthorizeUsePasswordUiStateProvider : PreviewParameterProvider<AuthorizePasswordCredentialUiState> {
    /**
     * A null disclaimerWarning covers the case where no warning is shown.
     */
    private val titleSet = AuthorizePasswordCredentialUiState(
        requestingApp = "Facebook",
        recordTitle = "facebook.com",
        username = "user@mail.example",
        url = "https://facebook.com",
        disclaimerWarning = null,
        iconFetcherData = IconFetcherData.DrawableData(RecordTypes.StandardTemplates.PaymentCard.icon)
    )

    /**
     * Same values as titleSet except for a non-null disclaimerWarning.
     */
    private val withDisclaimer = AuthorizePasswordCredentialUiState(
        requestingApp = "Facebook",
        recordTitle = "facebook.com",
        username = "user@mail.example",
        url = "https://facebook.com",
        disclaimerWarning = "Do you want to link this record to Facebook to fill credentials?",
        iconFetcherData = IconFetcherData.DrawableData(RecordTypes.StandardTemplates.PaymentCard.icon)
    )

    /**
     * The getter builds a new sequence on each access: titleSet first, then withDisclaimer, one
     * preview per element.
     */
    override val values: Sequence<AuthorizePasswordCredentialUiState>
        get() = sequenceOf(
            titleSet,
            withDisclaimer
        )
}
