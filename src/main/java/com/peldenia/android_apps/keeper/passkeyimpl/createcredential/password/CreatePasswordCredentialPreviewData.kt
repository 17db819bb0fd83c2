/*
 * Pairs a screen UI state with a Compose-observable, editable record title for previews.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password

import androidx.compose.runtime.MutableState

data class CreatePasswordCredentialPreviewData(
    val uiState: CreatePasswordCredentialUiState,
    val title: MutableState<String>
)
