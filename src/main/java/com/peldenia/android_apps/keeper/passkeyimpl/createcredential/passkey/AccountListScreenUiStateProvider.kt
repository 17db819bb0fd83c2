/*
 * Supplies fixed record-list UI states to Compose previews through PreviewParameterProvider, so
 * each preview that uses this provider renders once per state. Five record infos are built first
 * and grouped into two states: one with only passkey records and one with only password records.
 * The `values` sequence lists the passkey state first, then the password state. Each state mixes
 * favicon-URL icons with record-type drawable icons, so previews show both kinds of
 * IconFetcherData.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.peldenia.android_apps.keeper.passkeyimpl.IconFetcherData
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes

class AccountListScreenUiStateProvider :
    PreviewParameterProvider<CreatePublicKeyCredentialRecordListScreenUiState> {

    private val passkeyRecord1 = CreatePublicKeyCredentialExistingRecordInfo(
        recordUid = "a",
        title = "Passkey Facebook 1",
        username = "pat.lee@example.com",
        recordInfoType = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasskeyRecord,
        iconFetcherData = IconFetcherData.FaviconData(
            url = "https://facebook.com"
        )
    )
    /**
     * Uses a template drawable instead of a favicon, so the passkey state shows both icon sources
     * side by side.
     */
    private val passkeyRecord2 = CreatePublicKeyCredentialExistingRecordInfo(
        recordUid = "b",
        title = "facebook.com 2",
        username = "pat.lee1@example.com",
        recordInfoType = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasskeyRecord,
        iconFetcherData = IconFetcherData.DrawableData(
            drawable = RecordTypes.StandardTemplates.PaymentCard.icon
        )
    )
    private val passkeyRecord3 = CreatePublicKeyCredentialExistingRecordInfo(
        recordUid = "c",
        title = "My Facebook 3",
        username = "pat.lee2@example.com",
        recordInfoType = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasskeyRecord,
        iconFetcherData = IconFetcherData.FaviconData(
            url = "https://facebook.com"
        )
    )
    /**
     * Marked as PasswordRecord rather than PasskeyRecord; only the password state lists it.
     */
    private val passwordRecord1 = CreatePublicKeyCredentialExistingRecordInfo(
        recordUid = "d",
        title = "Password Facebook Record 1",
        username = "pat.lee3@example.com",
        recordInfoType = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasswordRecord,
        iconFetcherData = IconFetcherData.DrawableData(
            drawable = RecordTypes.StandardTemplates.BankAccount.icon
        )
    )
    /**
     * Has an empty username, so the password preview includes a row with no username text.
     */
    private val passwordRecord2 = CreatePublicKeyCredentialExistingRecordInfo(
        recordUid = "d",
        title = "Password Facebook Record 2",
        username = "",
        recordInfoType = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasswordRecord,
        iconFetcherData = IconFetcherData.FaviconData(
            url = "https://facebook.com"
        )
    )

    /**
     * Declared after the record values it lists because class property initializers run in
     * declaration order. The `values` sequence sits last for the same reason.
     */
    private val existingPasskeyRecordState = CreatePublicKeyCredentialRecordListScreenUiState(
        0,
        existingRecords = listOf(
            passkeyRecord1,
            passkeyRecord2,
            passkeyRecord3,
        )
    )
    private val existingPasswordRecordState = CreatePublicKeyCredentialRecordListScreenUiState(
        0,
        existingRecords = listOf(
            passwordRecord1,
            passwordRecord2,
        )
    )

    /**
     * Enumerates a custom set of preview states so that we can use
     * all of our `@Preview` composable functions with them.
     *
     * This is sort of like DI for our preview composable functions.
     */
    override val values = sequenceOf(
        existingPasskeyRecordState,
        existingPasswordRecordState
    )
}
