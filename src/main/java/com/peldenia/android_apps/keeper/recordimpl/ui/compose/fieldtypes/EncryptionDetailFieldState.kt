/*
 * Holds the read-only title and encryption text of an encryption field, keyed by its id.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class EncryptionDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val encryption: String
) : RecordDetailFieldState, RootDetailFieldState, ClickableDetailFieldState
