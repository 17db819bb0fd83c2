/*
 * Immutable screen state in which progress and title editing default to off, while the record
 * details must be supplied.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password

data class CreatePasswordCredentialUiState(
    val showProgress: Boolean = false,
    val showEditTitle: Boolean = false,
    val newRecordInfo: CreatePasswordNewRecordInfo
)
