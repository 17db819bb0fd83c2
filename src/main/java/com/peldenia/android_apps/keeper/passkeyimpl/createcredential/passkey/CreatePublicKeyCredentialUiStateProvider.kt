/*
 * Supplies fixed sample data to Compose preview tooling, which reads the values sequence and
 * renders one preview for each element. The sample record infos and the login template are built
 * first as fields and then reused by the six preview cases. Those cases differ in the list of
 * existing records, the selected record, the edit-title flag and the title text. Five cases share
 * one title state, and the blank-title case has a state of its own.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.peldenia.android_apps.keeper.passkeyimpl.IconFetcherData
import com.peldenia.android_apps.keeper.passkeyimpl.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate

class CreatePublicKeyCredentialUiStateProvider : PreviewParameterProvider<CreatePublicKeyCredentialPreviewData> {
    /**
     * One MutableState object is referenced by every case except the blank-title one, so a write
     * to it would show in all five of those previews.
     */
    private val title = mutableStateOf(value = "example.com")

    /**
     * Built from the standard Login template with an empty field list, and used only as the
     * template of newRecordInfo.
     */
    private val loginEnforcedTemplate = EnforcedRecordTemplate(
        id = RecordTypes.StandardTemplates.Login.id,
        label = R.string.Login,
        customLabel = null,
        icon = RecordTypes.StandardTemplates.Login.icon,
        template = RecordTypes.StandardTemplates.Login,
        fields = emptyList(),
    )

    /**
     * Shows an existing passkey record whose icon comes from a favicon URL.
     */
    private val passkeyRecordInfo1 = CreatePublicKeyCredentialExistingRecordInfo(
        recordUid = "abc",
        title = "My webauthn.io record",
        username = "foo@example.com",
        recordInfoType = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasskeyRecord,
        iconFetcherData = IconFetcherData.FaviconData(url = "https://webauthn.io"),
    )

    /**
     * Differs from passkeyRecordInfo1 in title and in icon source: it uses a drawable (the
     * BankAccount template icon) instead of a favicon, so the two-record preview shows both icon
     * paths.
     */
    private val passkeyRecordInfo2 = CreatePublicKeyCredentialExistingRecordInfo(
        recordUid = "abc",
        title = "webauthn.io record 2",
        username = "foo@example.com",
        recordInfoType = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasskeyRecord,
        iconFetcherData = IconFetcherData.DrawableData(drawable = RecordTypes.StandardTemplates.BankAccount.icon),
    )

    /**
     * The only sample whose record type is PasswordRecord, used to preview a match on a password
     * record.
     */
    private val existingPasswordRecordInfo = CreatePublicKeyCredentialExistingRecordInfo(
        recordUid = "def",
        title = "webauthn.io",
        username = "user2@example.com",
        recordInfoType = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasswordRecord,
        iconFetcherData = IconFetcherData.FaviconData(url = "https://webauthn.io"),
    )

    /**
     * The only CreatePublicKeyCredentialNewRecordInfo here; it carries an rpId and a record
     * template, which the existing-record samples lack.
     */
    private val newRecordInfo = CreatePublicKeyCredentialNewRecordInfo(
        rpId = "facebook.com",
        username = "user3@example.com",
        recordInfoType = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasskeyRecord,
        title = "facebook.com",
        iconFetcherData = IconFetcherData.FaviconData(url = "https://facebook.io"),
        recordTemplate = loginEnforcedTemplate,
    )

    /**
     * The baseline case: one existing record, which is also the selected record.
     */
    private val onePasskeyRecordFound = CreatePublicKeyCredentialPreviewData(
        uiState = CreatePublicKeyCredentialUiState(
            existingRecords = listOf(passkeyRecordInfo1),
            selectedRecordInfo = passkeyRecordInfo1
        ),
        title = title,
    )

    private val twoPasskeyRecordsFound = CreatePublicKeyCredentialPreviewData(
        uiState = CreatePublicKeyCredentialUiState(
            existingRecords = listOf(passkeyRecordInfo1, passkeyRecordInfo2),
            selectedRecordInfo = passkeyRecordInfo1
        ),
        title = title,
    )

    private val passwordRecordsFound = CreatePublicKeyCredentialPreviewData(
        uiState = CreatePublicKeyCredentialUiState(
            existingRecords = listOf(existingPasswordRecordInfo),
            selectedRecordInfo = existingPasswordRecordInfo
        ),
        title = title,
    )

    /**
     * Same records and selection as onePasskeyRecordFound, with showEditTitle set to true.
     */
    private val passkeyRecordsFoundEditRecordTitle = CreatePublicKeyCredentialPreviewData(
        uiState = CreatePublicKeyCredentialUiState(
            existingRecords = listOf(passkeyRecordInfo1),
            selectedRecordInfo = passkeyRecordInfo1,
            showEditTitle = true,
        ),
        title = title,
    )

    /**
     * Uses a fresh empty-string state instead of the shared title, so the edit-title view is
     * previewed with a blank title.
     */
    private val passkeyRecordsFoundEditRecordTitleBlankTitle = CreatePublicKeyCredentialPreviewData(
        uiState = CreatePublicKeyCredentialUiState(
            existingRecords = listOf(passkeyRecordInfo1),
            selectedRecordInfo = passkeyRecordInfo1,
            showEditTitle = true,
        ),
        title = mutableStateOf(value = ""),
    )

    /**
     * The existing-record list is empty, so the selected info is the new-record sample.
     */
    private val noMatchingRecordsFound = CreatePublicKeyCredentialPreviewData(
        uiState = CreatePublicKeyCredentialUiState(
            existingRecords = emptyList(),
            selectedRecordInfo = newRecordInfo
        ),
        title = title,
    )

    /**
     * The order here sets the order of the previews; the blank-title case comes before the filled
     * edit-title case.
     */
    override val values: Sequence<CreatePublicKeyCredentialPreviewData>
        get() = sequenceOf(
            noMatchingRecordsFound,
            onePasskeyRecordFound,
            twoPasskeyRecordsFound,
            passwordRecordsFound,
            passkeyRecordsFoundEditRecordTitleBlankTitle,
            passkeyRecordsFoundEditRecordTitle
        )
}
