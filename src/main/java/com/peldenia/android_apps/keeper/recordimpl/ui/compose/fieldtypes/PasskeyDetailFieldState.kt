/*
 * Holds the passkey values shown in detail view, plus the expanded flag. It is typed as a root,
 * expandable record detail field.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PasskeyDetailFieldState(
    override val id: RecordUiFieldId,
    val expanded: Boolean,
    val createdDate: String,
    val username: String,
    val relyingParty: String
) : RecordDetailFieldState, RootDetailFieldState, ExpandableDetailFieldState
