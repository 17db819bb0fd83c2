/*
 * Pairs a credential-creation UI state with a mutable, observable Compose state holding a title
 * string.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import androidx.compose.runtime.MutableState

data class CreatePublicKeyCredentialPreviewData(
    val uiState: CreatePublicKeyCredentialUiState,
    val title: MutableState<String>
)
