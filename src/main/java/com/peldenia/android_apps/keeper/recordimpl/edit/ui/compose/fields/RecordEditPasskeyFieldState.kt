package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

/**
 * What the read-only passkey row shows: its name line, the username and the relying party.
 */
data class RecordEditPasskeyFieldState(
    val passkeyName: String,
    val username: String,
    val relyingParty: String,
)
