/*
 * Immutable state for the credential-creation flow, covering progress, error, existing records,
 * selection, title editing and which screen shows, which starts as MainContent.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

data class CreatePublicKeyCredentialUiState(
    val showProgress: Boolean = false,
    val errorMessage: String? = null,
    val existingRecords: List<CreatePublicKeyCredentialExistingRecordInfo> = emptyList(),
    val selectedRecordInfo: CreatePublicKeyCredentialRecordInfo,
    val showEditTitle: Boolean = false,
    val currentlySelectedIndex: Int = -1,
    val screen: Screen = Screen.MainContent,
) {
    enum class Screen {
        MainContent,
        RecordList,
    }

    fun existingRecordsArePasswordRecords(): Boolean {
        // Without this guard, none would return true for an empty list, so an empty list would
        // count as all password records.
        if (existingRecords.isEmpty()) return false

        return existingRecords.none { it.isPasskeyRecord }
    }
}
