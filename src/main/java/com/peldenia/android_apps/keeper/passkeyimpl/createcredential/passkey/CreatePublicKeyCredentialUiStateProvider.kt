package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.peldenia.android_apps.keeper.passkeyimpl.IconFetcherData
import com.peldenia.android_apps.keeper.passkeyimpl.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate

class CreatePublicKeyCredentialUiStateProvider : PreviewParameterProvider<CreatePublicKeyCredentialPreviewData> {
    /**
     * One state instance is shared by every preview except the blank-title one, so a title edited
     * in one interactive preview shows up in the others.
     */
    private val title = mutableStateOf(value = "example.com")

    /**
     * Has no fields: the previews use only its id, name, icon and standard template.
     */
    private val loginEnforcedTemplate = EnforcedRecordTemplate(
        id = RecordTypes.StandardTemplates.Login.id,
        nameResource = R.string.Login,
        description = null,
        icon = RecordTypes.StandardTemplates.Login.icon,
        standardTemplate = RecordTypes.StandardTemplates.Login,
        fields = emptyList(),
    )

    private val passkeyRecordInfo1 = CreatePublicKeyCredentialExistingRecordInfo(
        uid = "abc",
        title = "My webauthn.io record",
        username = "foo@example.com",
        type = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasskeyRecord,
        iconData = IconFetcherData.FaviconData(url = "https://webauthn.io"),
    )

    /**
     * Uses a drawable icon rather than a favicon, so the two-record preview shows both
     * IconFetcherData kinds.
     */
    private val passkeyRecordInfo2 = CreatePublicKeyCredentialExistingRecordInfo(
        uid = "abc",
        title = "webauthn.io record 2",
        username = "foo@example.com",
        type = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasskeyRecord,
        iconData = IconFetcherData.DrawableData(drawable = RecordTypes.StandardTemplates.BankAccount.icon),
    )

    /**
     * A password record (not a passkey record), so the preview shows an existing password entry
     * being offered.
     */
    private val existingPasswordRecordInfo = CreatePublicKeyCredentialExistingRecordInfo(
        uid = "def",
        title = "webauthn.io",
        username = "user2@example.com",
        type = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasswordRecord,
        iconData = IconFetcherData.FaviconData(url = "https://webauthn.io"),
    )

    private val newRecordInfo = CreatePublicKeyCredentialNewRecordInfo(
        rpId = "facebook.com",
        username = "user3@example.com",
        type = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasskeyRecord,
        titleDefaultValue = "facebook.com",
        iconData = IconFetcherData.FaviconData(url = "https://facebook.io"),
        enforcedTemplate = loginEnforcedTemplate,
    )

    private val onePasskeyRecordFound = CreatePublicKeyCredentialPreviewData(
        uiState = CreatePublicKeyCredentialUiState(
            existingRecordList = listOf(passkeyRecordInfo1),
            recordInfo = passkeyRecordInfo1
        ),
        title = title,
    )

    private val twoPasskeyRecordsFound = CreatePublicKeyCredentialPreviewData(
        uiState = CreatePublicKeyCredentialUiState(
            existingRecordList = listOf(passkeyRecordInfo1, passkeyRecordInfo2),
            recordInfo = passkeyRecordInfo1
        ),
        title = title,
    )

    private val passwordRecordsFound = CreatePublicKeyCredentialPreviewData(
        uiState = CreatePublicKeyCredentialUiState(
            existingRecordList = listOf(existingPasswordRecordInfo),
            recordInfo = existingPasswordRecordInfo
        ),
        title = title,
    )

    private val passkeyRecordsFoundEditRecordTitle = CreatePublicKeyCredentialPreviewData(
        uiState = CreatePublicKeyCredentialUiState(
            existingRecordList = listOf(passkeyRecordInfo1),
            recordInfo = passkeyRecordInfo1,
            showEditRecordTitleUi = true,
        ),
        title = title,
    )

    /**
     * Gets its own empty state so the edit-title UI can be previewed with a blank title without
     * clearing the shared title.
     */
    private val passkeyRecordsFoundEditRecordTitleBlankTitle = CreatePublicKeyCredentialPreviewData(
        uiState = CreatePublicKeyCredentialUiState(
            existingRecordList = listOf(passkeyRecordInfo1),
            recordInfo = passkeyRecordInfo1,
            showEditRecordTitleUi = true,
        ),
        title = mutableStateOf(value = ""),
    )

    /**
     * With no existing records, the selected record is a new-record entry, which carries the
     * enforced template and default title.
     */
    private val noMatchingRecordsFound = CreatePublicKeyCredentialPreviewData(
        uiState = CreatePublicKeyCredentialUiState(
            existingRecordList = emptyList(),
            recordInfo = newRecordInfo
        ),
        title = title,
    )

    /**
     * Previews render in this order. The getter builds a new sequence on each read but reuses the
     * same preview objects.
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
