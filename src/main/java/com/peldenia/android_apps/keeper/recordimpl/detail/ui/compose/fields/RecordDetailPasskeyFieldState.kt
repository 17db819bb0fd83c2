/*
 * Holds the immutable values the passkey card draws; expanded selects its layout.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

internal data class RecordDetailPasskeyFieldState(
    val expanded: Boolean,
    val createdDate: String,
    val username: String,
    val relyingParty: String
)
