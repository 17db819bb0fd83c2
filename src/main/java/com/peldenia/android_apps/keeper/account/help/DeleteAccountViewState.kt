/*
 * Immutable screen state; as a data class, changes come through copy() and instances compare by
 * value.
 */
package com.peldenia.android_apps.keeper.account.help

data class DeleteAccountViewState(
    val accountName: String,
    val isConfirmDeleteChecked: Boolean,
    val userEnteredMasterPassword: String,
    val deleteState: DeleteAuthorizationState
)
