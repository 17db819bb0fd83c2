/*
 * Supplies Compose previews with three variants built from one sample record: the default screen,
 * title editing with a title, and title editing with an empty title. The edit variants copy the
 * base state and change only showEditTitle.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class CreatePasswordCredentialUiStateProvider : PreviewParameterProvider<CreatePasswordCredentialPreviewData> {
    private val createPasswordNewRecordInfo = CreatePasswordNewRecordInfo(
        title = "facebook.com",
        username = "example@gmail.com",
        password = "&yh*87yH5rF9iO0@",
        faviconUrl = "https://facebook.com"
    )

    val uiState = CreatePasswordCredentialUiState(newRecordInfo = createPasswordNewRecordInfo)

    private val defaultScreen = CreatePasswordCredentialPreviewData(
        uiState = uiState,
        title = mutableStateOf("facebook.com")
    )

    private val editMode = CreatePasswordCredentialPreviewData(
        uiState = uiState.copy(showEditTitle = true),
        title = mutableStateOf("facebook.com")
    )

    /**
     * The empty title shows the edit screen with no text entered.
     */
    private val editModeNoTitle = CreatePasswordCredentialPreviewData(
        uiState = uiState.copy(showEditTitle = true),
        title = mutableStateOf("")
    )

    /**
     * The getter builds a new sequence on each access, but it always holds the same three objects,
     * so their MutableState titles are shared between reads.
     */
    override val values: Sequence<CreatePasswordCredentialPreviewData>
        get() = sequenceOf(defaultScreen, editMode, editModeNoTitle)
}
