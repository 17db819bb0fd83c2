/*
 * Supplies Compose previews with sample UI state: one fixed instance, built once per provider and
 * returned as a one-element sequence.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.peldenia.android_apps.keeper.passkeyimpl.IconFetcherData
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes

class AuthorizePublicKeyUiStateProvider : PreviewParameterProvider<AuthorizePublicKeyCredentialUiState> {
    /**
     * Sample values only; the icon reuses the payment card template's drawable.
     */
    private val titleSet = AuthorizePublicKeyCredentialUiState(
        recordTitle = "facebook.com",
        username = "user@mail.example",
        url = "https://facebook.com",
        iconFetcherData = IconFetcherData.DrawableData(RecordTypes.StandardTemplates.PaymentCard.icon)
    )
    override val values: Sequence<AuthorizePublicKeyCredentialUiState>
        get() = sequenceOf(titleSet)
}
