/*
 * Supplies Compose preview tooling with three fixed inputs that vary title length, username length
 * and icon source.
 */
package com.peldenia.android_apps.keeper.passkeyimpl

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes

internal class PasskeyDetailSectionPreviewDataProvider : PreviewParameterProvider<PasskeyDetailSectionPreviewData> {
    /**
     * Baseline case: short title and username, with a drawable icon taken from a standard record
     * template.
     */
    private val normalLengthTitle = PasskeyDetailSectionPreviewData(
        title = "webauthn.io",
        username = "alex@mail.example",
        displayPasskeyIcon = true,
        iconFetcherData = IconFetcherData.DrawableData(
            RecordTypes.StandardTemplates.PaymentCard.icon,
        ),
    )
    /**
     * Long title, whose icon comes from a favicon URL rather than a drawable resource.
     */
    private val longLengthTitle = PasskeyDetailSectionPreviewData(
        title = "webauthn.io and a lof more text in the title",
        username = "alex@mail.example",
        displayPasskeyIcon = true,
        iconFetcherData = IconFetcherData.FaviconData("https://facebook.com"),
    )
    /**
     * Only the username is long, so its overflow shows apart from title overflow.
     */
    private val longLengthUsername = PasskeyDetailSectionPreviewData(
        title = "webauthn.io",
        username = "alexblahblahblahblahblah@mail.example",
        displayPasskeyIcon = true,
        iconFetcherData = IconFetcherData.DrawableData(
            RecordTypes.StandardTemplates.BankAccount.icon,
        ),
    )

    /**
     * The getter builds a new sequence on each read, and the tool renders one preview per element,
     * in this order.
     */
    override val values: Sequence<PasskeyDetailSectionPreviewData>
        get() = sequenceOf(
            normalLengthTitle,
            longLengthTitle,
            longLengthUsername,
        )
}
