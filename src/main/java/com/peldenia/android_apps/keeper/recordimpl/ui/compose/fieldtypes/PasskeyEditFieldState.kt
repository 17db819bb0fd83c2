/*
 * Holds the passkey values shown while editing. It has no expanded flag and is typed as a
 * deletable root edit field.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PasskeyEditFieldState(
    override val id: RecordUiFieldId,
    val createdDate: String,
    val username: String,
    val relyingParty: String
) : RecordEditFieldState, RootEditFieldState, DeletableEditFieldState
